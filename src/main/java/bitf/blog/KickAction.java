/*
 * OK of the community's kick dialog: a blank reason does nothing; otherwise the member chosen when
 * the dialog opened and the trimmed reason go to the server, and the dialog closes.
 */
package bitf.blog;

final class KickAction implements Action {
	private final DictEntry dialog;
	private final String user;

	KickAction(CommunityScreen screen, DictEntry dialog, String user) {
		this.dialog = dialog;
		this.user = user;
	}

	public final void execute() {
		if (dialog.input.getText().trim().equals(""))
			return;
		DataStore.kick(user, dialog.input.getText().trim());
		AppState.instance.closeScreen(dialog);
	}
}
