/*
 * Opens the shop for sue before each test. One test pages through seven items, five to a page, and
 * buys the first one only after a confirmation. The other sets the balance just under and then
 * exactly at the 150-coin price of Gold frame.
 */
package bitf.blog;

import static bitf.blog.Emulator.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The shop of "sue" (100 coins to start): seven items, five a page. */
public class ShopTest {
	@BeforeClass
	public static void logInSue() throws Exception {
		server();
		logIn("sue");
	}

	@Before
	public void openShop() {
		act(() -> AppState.instance.showScreen(0));
		shows(ShopScreen.class, () -> click(Strings.shopLabel()));
	}

	@Test
	public void pagesAndABuyAfterTheConfirmTakesThePriceOffTheBalance() {
		assertEquals("Rose|Gift|10 coins|Buy|Chocolate|Gift|20 coins|Buy|Teddy bear|Gift|40 coins|Buy|Ring|Gift|80 coins|Buy|"
				+ "Gold frame|Avatar frame|150 coins|Buy|Next", texts());
		shows(ShopScreen.class, () -> click(Strings.nextLabel()));
		assertEquals("Star|Badge|500 coins|Buy|Crown|Badge|1000 coins|Buy|Previous", texts());
		shows(ShopScreen.class, () -> click(Strings.prevLabel()));
		// The balance is read before the buy so that both the message and the new balance can be
		// checked against it minus the price of 10.
		long balance = DataKeys.balance;
		shows(ChoiceScreen.class, () -> click(Strings.buyLabel()));
		assertEquals(balance, DataKeys.balance);
		shows(InfoScreen.class, () -> click(Strings.yes()));
		assertEquals("You bought Rose, " + (balance - 10) + " coins left", message(top()));
		assertEquals(balance - 10, DataKeys.balance);
	}

	@Test
	public void aBalanceUnderThePriceShowsTheMessageAndSendsNothingAndAnEqualOneAsksFirst() throws Exception {
		// At 149 coins, one under the 150 of Gold frame, nothing is sent and only a message is
		// shown.
		DataKeys.balance = 149;
		assertEquals(0, sent(() -> click(Strings.buyLabel(), 4)).length);
		assertTrue(top() instanceof InfoScreen);
		assertEquals(Strings.notEnoughMessage(), message(top()));
		act(() -> AppState.instance.back());
		// A balance equal to the price passes the check, but a confirmation still comes first and
		// nothing is sent.
		DataKeys.balance = 150;
		assertEquals(0, sent(() -> click(Strings.buyLabel(), 4)).length);
		assertTrue(top() instanceof ChoiceScreen);
	}
}
