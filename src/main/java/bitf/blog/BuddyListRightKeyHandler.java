/*
 * Opens the buddy list's menu of commands; the chosen one goes back to the screen.
 */
package bitf.blog;

final class BuddyListRightKeyHandler implements Action {
	private final BuddyListScreen screen;

	BuddyListRightKeyHandler(BuddyListScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		AppState.instance.showMenu(screen.menuCommands, 0, screen);
	}
}
