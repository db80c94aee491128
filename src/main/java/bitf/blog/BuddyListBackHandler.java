/*
 * Leaves the buddy list screen.
 */
package bitf.blog;

final class BuddyListBackHandler implements Action {
	private final BuddyListScreen screen;

	BuddyListBackHandler(BuddyListScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		AppState.instance.showScreen(screen);
	}
}
