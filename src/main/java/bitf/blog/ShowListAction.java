package bitf.blog;

/**
 * Brings back the list screen it was built with.
 */
final class ShowListAction implements Action {

	public final void execute() {
		AppState.instance.showScreen(screen);
	}

	private ListScreen screen;

	ShowListAction(ListScreen listscreen) {
		screen = listscreen;
	}
}
