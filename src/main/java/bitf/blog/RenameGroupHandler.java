/*
 * Renames a group of the buddy list to the dialog's text (a blank one does nothing): its buddies
 * and its open or closed state go with it. The list is kept and the server told.
 */
package bitf.blog;

final class RenameGroupHandler implements Action {
	private final BuddyListScreen screen;
	private final DictEntry dialog;
	private final String oldName;

	RenameGroupHandler(BuddyListScreen screen, DictEntry dialog, String oldName) {
		this.screen = screen;
		this.dialog = dialog;
		this.oldName = oldName;
	}

	public final void execute() {
		String name = dialog.input.getText().trim();
		if (name.equals(""))
			return;
		BuddyData data = screen.buddyList.getBuddyData();
		for (int i = 0; i < data.groups.size(); i++) {
			BuddyGroup group = (BuddyGroup) data.groups.elementAt(i);
			if (!group.getName().equals(oldName))
				continue;
			BuddyGroup renamed = new BuddyGroup(name);
			renamed.buddies = group.buddies;
			renamed.status = group.status;
			for (int j = 0; j < renamed.buddies.size(); j++)
				((Buddy) renamed.buddies.elementAt(j)).group = name;
			data.groups.setElementAt(renamed, i);
		}
		screen.buddyList.saveData();
		DataStore.renameGroup(oldName, name);
		AppState.instance.closeScreen(dialog);
	}
}
