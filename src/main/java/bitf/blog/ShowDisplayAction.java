package bitf.blog;

/**
 * Shows the screen it was given. The list screen argument is not kept.
 */
final class ShowDisplayAction implements Action {

	public final void execute() {
		AppState.instance.showScreen(screen);
	}

	private final EditScreen screen;

	ShowDisplayAction(ListScreen listscreen, EditScreen screen1) {
		screen = screen1;
	}
}
