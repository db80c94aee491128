package bitf.blog;

/**
 * A soft-key command: the label shown in the soft-key bar and the action its key runs.
 */
public final class ActionCommand {
	public String label;
	public Action action;

	public ActionCommand(String label, Action action) {
		this.label = label;
		this.action = action;
	}
}
