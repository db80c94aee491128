package bitf.blog;

/**
 * Closes the form it was given. The list screen argument is not kept.
 */
final class ShowDisplayAction implements Action {

	public final void execute() {
		AppState.instance.closeScreen(screen);
	}

	private final EditScreen screen;

	ShowDisplayAction(ListScreen listScreen, EditScreen screen) {
		this.screen = screen;
	}
}
