package bitf.blog;

final class RunStaticAction implements Action {

	/**
	 * Hands the stored writer to EntryEditScreen.closeUpload.
	 */
	public final void execute() {
		EntryEditScreen.closeUpload(_photoScreen);
	}

	private EntryEditScreen _photoScreen;

	RunStaticAction(EntryEditScreen photoscreen) {
		_photoScreen = photoscreen;
	}
}
