package bitf.blog;

final class RunStaticAction implements Action {

	/**
	 * Hands the stored photo screen to PhotoScreen.closeUpload.
	 */
	public final void execute() {
		PhotoScreen.closeUpload(_photoScreen);
	}

	private PhotoScreen _photoScreen;

	RunStaticAction(PhotoScreen photoscreen) {
		_photoScreen = photoscreen;
	}
}
