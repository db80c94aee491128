package bitf.blog;

/**
 * Handles a yes/no report dialog on an AppState. Yes sends the report with true and no with false,
 * each with the stored target, id and subject. Any other widget sends nothing, yet every call
 * closes the stored screen.
 */
final class ConfirmListener implements ActionListener {

	public final void onAction(InputBase widget) {
		if (widget.equals(owner.yesButton))
			DataStore.sendReport(true, target, id, subject);
		else if (widget.equals(owner.noButton))
			DataStore.sendReport(false, target, id, subject);
		owner.closeScreen(returnScreen);
	}

	private AppState owner;
	private final String target;
	private final long id;
	private final String subject;
	private final EditScreen returnScreen;

	ConfirmListener(AppState owner, String target, long id, String subject,
			EditScreen returnScreen) {
		this.owner = owner;
		this.target = target;
		this.id = id;
		this.subject = subject;
		this.returnScreen = returnScreen;
	}
}
