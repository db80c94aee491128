package bitf.blog;

final class CloseEntryEditAction implements Action {

	/**
	 * Closes the entry writer it was built with.
	 */
	public final void execute() {
		AppState.instance.closeScreen(screen);
	}

	private EntryEditScreen screen;

	CloseEntryEditAction(EntryEditScreen screen) {
		this.screen = screen;
	}
}
