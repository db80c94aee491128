/*
 * Action that closes its UserScreen through the screen manager.
 */
package bitf.blog;

final class DismissAction implements Action {
	private UserScreen owner;

	DismissAction(UserScreen owner) {
		this.owner = owner;
	}

	public final void execute() {
		AppState.instance.closeScreen(this.owner);
	}
}
