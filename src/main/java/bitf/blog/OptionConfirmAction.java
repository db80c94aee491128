/*
 * OK of the community's option dialog: a blank text does nothing; otherwise the trimmed text goes
 * to the server as the user's status, which every member's community then shows, and the dialog
 * closes.
 */
package bitf.blog;

final class OptionConfirmAction implements Action {
	private final DictEntry dialog;

	OptionConfirmAction(CommunityScreen screen, DictEntry dialog) {
		this.dialog = dialog;
	}

	public final void execute() {
		if (dialog.input.getText().trim().equals(""))
			return;
		DataStore.setStatus(dialog.input.getText().trim());
		AppState.instance.closeScreen(dialog);
	}
}
