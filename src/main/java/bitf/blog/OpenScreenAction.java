/*
 * Opens the screen it was built with.
 */
package bitf.blog;

final class OpenScreenAction implements Action {
	private final BaseForm screen;

	OpenScreenAction(BaseForm screen) {
		this.screen = screen;
	}

	public final void execute() {
		AppState.instance.pushScreen(screen);
		AppState.instance.refresh();
	}
}
