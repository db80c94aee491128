package bitf.blog;

/**
 * Shows the stored panel through the shared AppState; the AppState argument is not kept.
 */
final class ShowPanelAction implements Action {

	public final void execute() {
		AppState.instance.showScreen(panel);
	}

	private final ScreenPanel panel;

	ShowPanelAction(AppState appstate, ScreenPanel panel) {
		this.panel = panel;
	}
}
