package bitf.blog;

final class ShowDisplayableAction implements Action {

	/**
	 * Shows the photo screen it was built with.
	 */
	public final void execute() {
		AppState.instance.showScreen(_redirectScreen);
	}

	private EntryEditScreen _redirectScreen;

	ShowDisplayableAction(EntryEditScreen photoscreen) {
		_redirectScreen = photoscreen;
	}
}
