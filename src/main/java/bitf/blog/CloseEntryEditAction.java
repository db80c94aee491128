package bitf.blog;

final class CloseEntryEditAction implements Action {

	/**
	 * Closes the entry writer it was built with.
	 */
	public final void execute() {
		AppState.instance.closeScreen(_redirectScreen);
	}

	private EntryEditScreen _redirectScreen;

	CloseEntryEditAction(EntryEditScreen photoscreen) {
		_redirectScreen = photoscreen;
	}
}
