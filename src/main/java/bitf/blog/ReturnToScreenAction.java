package bitf.blog;

final class ReturnToScreenAction implements Action {

	public final void execute() {
		// Asks the given AppState to close the screen saved at construction.
		host.closeScreen(returnScreen);
	}

	private AppState host;
	private final EditScreen returnScreen;

	ReturnToScreenAction(AppState host, EditScreen screen) {
		this.host = host;
		returnScreen = screen;
	}
}
