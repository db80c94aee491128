package bitf.blog;

final class ShowDisplayableAction implements Action {

	/**
	 * Closes the entry writer it was built with.
	 */
	public final void execute() {
		AppState.instance.closeScreen(screen);
	}

	private EntryEditScreen screen;

	ShowDisplayableAction(EntryEditScreen screen) {
		this.screen = screen;
	}
}
