package bitf.blog;

final class RunStaticAction implements Action {

	/**
	 * Hands the stored writer to EntryEditScreen.postEntry.
	 */
	public final void execute() {
		EntryEditScreen.postEntry(screen);
	}

	private EntryEditScreen screen;

	RunStaticAction(EntryEditScreen screen) {
		this.screen = screen;
	}
}
