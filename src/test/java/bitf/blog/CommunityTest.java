/*
 * Checks the community screen and the gift dialog for ann, who is made a moderator through a
 * system property set before the server starts, with bob logged in as a Peer. Each test starts on
 * screen 0 with its first item focused. member reads a nick's entry from the community list as
 * group:alias, or null once the nick has left.
 */
package bitf.blog;

import static bitf.blog.Emulator.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The community of the app ("ann", a moderator) and the gift list, with "bob" online. */
public class CommunityTest {
	static AppState app;
	static Peer bob;

	@BeforeClass
	public static void logInBoth() throws Exception {
		// The property must be set before server() starts the shared server for it to take effect.
		System.setProperty("server.moderators", "ann");
		server();
		bob = new Peer("bob", true);
		app = logIn("ann");
	}

	@Before
	public void home() {
		act(() -> {
			app.showScreen(0);
			top().selectItem((InputBase) top().items.elementAt(0));
		});
	}

	/** The member's group and status as the community shows them. */
	static String member(String nick) {
		Buddy member = app.community.list.getBuddyData().findBuddy(nick);
		return member == null ? null : member.group + ":" + member.getAlias();
	}

	@Test
	public void membersComeAndGoSearchSetTheStatusAndAreKicked() throws Exception {
		press(DOWN);
		press(FIRE);
		waitFor(() -> top() == app.community);
		// bob starts with an empty alias.
		assertTrue(member("bob").endsWith(":"));
		Peer cat = new Peer("cat", true);
		waitFor(() -> member("cat") != null);
		bob.send(1004, 1000, "den");
		// A status bob sends on his own socket shows up in his alias as "[den]".
		waitFor(() -> member("bob").endsWith(":[den]"));

		type("C");
		BuddyList list = app.community.list;
		assertEquals("[cat]", list.getSelected().items.toString());
		// Typing "C" filters to cat, and the key moves the selection onto him; the menu then opens
		// an entry dialog where "spam" is sent, removing cat from the community.
		act(() -> list.handleKey(13));
		press(LEFT_SOFT);
		press(DOWN);
		press(FIRE);
		waitFor(() -> top() instanceof DictEntry);
		type("spam");
		press(LEFT_SOFT);
		waitFor(() -> member("cat") == null);

		press(Emulator.CLEAR);
		act(() -> app.community.onMenuAction(Strings.optionCommand()));
		type("busy");
		press(LEFT_SOFT);
		// ann's own status shows under the first group title.
		waitFor(() -> (Strings.firstGroupTitle() + ":busy").equals(member("ann")));
		// bob.await drops frames of other commands, and the loop skips 1010 frames until one
		// carries true, "ann" and "busy". The two readString calls consume successive fields, and
		// the second runs only if the first matched.
		MessageRecord seen;
		do
			seen = bob.await(1010);
		while (!ActionCommand.readBoolean(seen) || !ActionCommand.readString(seen).equals("ann") || !ActionCommand.readString(seen).equals("busy"));
	}

	@Test
	public void theGiftListSendsTheAmountAndMessageAndRefocusesAnEmptyField() {
		act(() -> {
			MessageRecord add = new MessageRecord(1009, 1001);
			ActionCommand.writeString("bob", add);
			ActionCommand.writeString("Friends", add);
			// The record is sent through the app's own session, not through bob's socket.
			Network.send(add);
		});
		waitFor(() -> app.buddyScreen.buddyList.contains("bob"));
		// bob must appear on ann's buddy list and, in the community, under the second group title.
		waitFor(() -> member("bob").startsWith(Strings.secondGroupTitle() + ":"));
		for (int i = 0; i < 3; i++)
			press(DOWN);
		press(FIRE);
		waitFor(() -> top() instanceof ChatList);
		press(LEFT_SOFT);
		waitFor(() -> top() instanceof MenuForm);
		press(FIRE);
		waitFor(() -> top() instanceof DictEntry);
		DictEntry dialog = (DictEntry) top();
		press(LEFT_SOFT);
		// Sending with the amount field empty keeps the focus on it.
		assertSame(dialog.input, focused());
		type("500");
		press(LEFT_SOFT);
		assertNotSame(dialog.input, focused());
		type("hi");
		press(LEFT_SOFT);
		waitFor(() -> top() instanceof InfoScreen);
		// Once an amount and a message are given, the server's refusal arrives as an info screen.
		assertEquals("Not enough coins", message(top()));
	}
}
