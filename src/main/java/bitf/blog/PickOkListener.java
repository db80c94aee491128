/*
 * OK of the buddy picker (TextInputScreen): with a buddy selected, a "Conference" picker invites
 * it to the room named by the screen's text, any other sends the buddy the picker's label as a
 * message (a photo reference). The shared list is given back unfiltered to the buddy list screen
 * and the picker closes.
 */
package bitf.blog;

final class PickOkListener implements Action {
	private final TextInputScreen screen;

	PickOkListener(TextInputScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		ListEntry entry = screen.editor.getSelected();
		if (entry == null || entry.type != 0)
			return;
		if (screen.label.equals("Conference"))
			DataStore.invite(screen.text, entry.name);
		else
			DataStore.sendMessage(entry.name, screen.label);
		screen.editor.filter("");
		screen.editor.parent = AppState.instance.buddyScreen;
		AppState.instance.closeScreen(screen);
	}
}
