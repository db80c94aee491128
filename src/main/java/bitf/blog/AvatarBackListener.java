/*
 * Leaves the avatar choice.
 */
package bitf.blog;

final class AvatarBackListener implements Action {
	private final AvatarSelectScreen screen;

	AvatarBackListener(AvatarSelectScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		AppState.instance.showScreen(screen);
	}
}
