/*
 * Opens the chat screen's menu; the chosen label goes back to the screen.
 */
package bitf.blog;

final class ChatMenuAction implements Action {
	private final ParentScreen screen;

	ChatMenuAction(ParentScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		AppState.instance.showMenu(ParentScreen.getMenuItems(screen), 0, screen);
	}
}
