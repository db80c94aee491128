/*
 * Asks for the first page of the shop, or of everyone registered (the page that holds the user
 * search); the reply opens it.
 */
package bitf.blog;

final class FirstPageAction implements Action {
	private final boolean shop;

	FirstPageAction(boolean shop) {
		this.shop = shop;
	}

	public final void execute() {
		AppState.dismiss();
		if (shop)
			DataStore.load(0);
		else
			DataStore.requestGlobalPage(0);
	}
}
