package bitf.blog;

final class RunStaticAction implements Action {

	/**
	 * Hands the stored writer to EntryEditScreen.closeUpload.
	 */
	public final void execute() {
		EntryEditScreen.closeUpload(screen);
	}

	private EntryEditScreen screen;

	RunStaticAction(EntryEditScreen screen) {
		this.screen = screen;
	}
}
