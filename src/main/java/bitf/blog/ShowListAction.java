package bitf.blog;

/**
 * Closes the list screen it was built with (the last screen: the app ends).
 */
final class ShowListAction implements Action {

	public final void execute() {
		AppState.instance.closeScreen(screen);
	}

	private ListScreen screen;

	ShowListAction(ListScreen screen) {
		this.screen = screen;
	}
}
