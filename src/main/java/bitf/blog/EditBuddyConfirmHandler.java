/*
 * Confirms the edit form of the selected buddy: both fields must be filled (an empty one takes the
 * focus); the name is lowercased as a new buddy's is. The buddy leaves the group it was in when
 * editing began and joins the named one under the new name, the list is kept, and the server is
 * told the old group and name, then the new ones.
 */
package bitf.blog;

final class EditBuddyConfirmHandler implements Action {
	private final BuddyListScreen screen;
	private final TextInput nameField;
	private final TextInput groupField;
	private final EditScreen form;
	private final String oldGroup;

	EditBuddyConfirmHandler(BuddyListScreen screen, TextInput nameField, TextInput groupField, EditScreen form, String oldGroup) {
		this.screen = screen;
		this.nameField = nameField;
		this.groupField = groupField;
		this.form = form;
		this.oldGroup = oldGroup;
	}

	public final void execute() {
		String name = nameField.getText().trim().toLowerCase();
		String group = groupField.getText().trim();
		if (name.equals("")) {
			form.selectItem(nameField);
			return;
		}
		if (group.equals("")) {
			form.selectItem(groupField);
			return;
		}
		String oldName = screen.buddyList.getSelected().name;
		BuddyData data = screen.buddyList.getBuddyData();
		Buddy buddy = data.findBuddy(oldName);
		for (int i = 0; i < data.groups.size(); i++) {
			BuddyGroup buddyGroup = (BuddyGroup) data.groups.elementAt(i);
			if (buddyGroup.getName().equals(oldGroup))
				buddyGroup.buddies.removeElement(buddy);
		}
		buddy.setName(name);
		buddy.group = group;
		data.addBuddy(group, buddy);
		screen.buddyList.saveData();
		DataStore.editBuddy(oldGroup, oldName, group, name);
		AppState.instance.closeScreen(form);
	}
}
