package bitf.blog;

final class ReturnToScreenAction implements Action {

	public final void perform() {
		// Asks the given AppState to show the screen saved at construction.
		host.showScreen(returnScreen);
	}

	private AppState host;
	private final Screen returnScreen;

	ReturnToScreenAction(AppState appstate, Screen screen) {
		host = appstate;
		returnScreen = screen;
	}
}
