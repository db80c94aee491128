package bitf.blog;

final class ShowDisplayableAction implements Action {

	/**
	 * Shows the photo screen it was built with.
	 */
	public final void execute() {
		AppState.instance.showScreen(_redirectScreen);
	}

	private PhotoScreen _redirectScreen;

	ShowDisplayableAction(PhotoScreen photoscreen) {
		_redirectScreen = photoscreen;
	}
}
