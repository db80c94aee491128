/*
 * Leaves the community screen.
 */
package bitf.blog;

final class CommunityRightAction implements Action {
	private final CommunityScreen screen;

	CommunityRightAction(CommunityScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		AppState.instance.showScreen(screen);
	}
}
