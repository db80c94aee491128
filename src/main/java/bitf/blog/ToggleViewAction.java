package bitf.blog;

/**
 * Expands the AppState's panel when its mode is 0 and otherwise collapses it.
 */
final class ToggleViewAction implements Action {

	public final void execute() {
		if (host.panel.mode == 0)
			host.panel.expand();
		else
			host.panel.collapse();
	}

	private AppState host;

	ToggleViewAction(AppState host) {
		this.host = host;
	}
}
