/*
 * Leaves the shop page.
 */
package bitf.blog;

final class ShopBackAction implements Action {
	private final ShopScreen screen;

	ShopBackAction(ShopScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		AppState.instance.showScreen(screen);
	}
}
