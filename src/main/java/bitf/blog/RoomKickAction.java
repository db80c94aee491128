/*
 * The system kick of a room member: a blank reason does nothing; otherwise the chosen user and the
 * trimmed reason go to the server, which ends that user's session, and the dialog closes.
 */
package bitf.blog;

final class RoomKickAction implements Action {
	private final DictEntry dialog;
	private final Choice choice;

	RoomKickAction(ParentScreen screen, DictEntry dialog, Choice choice) {
		this.dialog = dialog;
		this.choice = choice;
	}

	public final void execute() {
		if (dialog.input.getText().trim().equals(""))
			return;
		DataStore.systemKick(choice.getSelected(), dialog.input.getText().trim());
		AppState.instance.closeScreen(dialog);
	}
}
