/*
 * OK of the join-room dialog: a blank name does nothing; otherwise the server is asked to let the
 * user into the room (made when new), whose screen its answer opens, and the dialog closes.
 */
package bitf.blog;

final class RoomJoinAction implements Action {
	private final DictEntry dialog;

	RoomJoinAction(DictEntry dialog) {
		this.dialog = dialog;
	}

	public final void execute() {
		if (dialog.input.getText().trim().equals(""))
			return;
		DataStore.joinRoom(dialog.input.getText().trim());
		AppState.instance.closeScreen(dialog);
	}
}
