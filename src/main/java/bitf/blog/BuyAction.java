/*
 * The confirmed buy of a shop item: asks the server to buy it behind the busy indicator; the
 * answer, with the balance left, shows over the shop page.
 */
package bitf.blog;

final class BuyAction implements Action {
	private final long itemId;

	BuyAction(ShopScreen shop, long itemId) {
		this.itemId = itemId;
	}

	public final void execute() {
		AppState.dismiss();
		DataStore.buy(itemId);
	}
}
