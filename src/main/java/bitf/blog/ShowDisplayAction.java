package bitf.blog;

/**
 * Shows the screen it was given. The list screen argument is not kept.
 */
final class ShowDisplayAction implements Action {

	public final void perform() {
		AppState.instance.showScreen(screen);
	}

	private final Screen screen;

	ShowDisplayAction(ListScreen listscreen, Screen screen1) {
		screen = screen1;
	}
}
