/*
 * Exercises private chat between ann, logged in in the app, and bob, who is a Peer on his own
 * socket. A command 38 record that bob sends opens the chat screen, and all tests keep using it.
 * Later tests rely on that screen staying open and on the first test leaving its input field
 * empty. lastRow reads the first line of the message box's last row entry through reflection.
 */
package bitf.blog;

import static bitf.blog.Emulator.*;
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** Private chat between the app ("ann") and "bob" on a socket of his own; chat options; profile. */
public class PrivateChatTest {
	static AppState app;
	static Peer bob;
	static ParentScreen chat;

	@BeforeClass
	public static void logInBoth() throws Exception {
		server();
		bob = new Peer("bob", true);
		app = logIn("ann");
		// The record's fields are sender, recipient and text.
		bob.send(38, 2, "bob", "ann", "hi ann");
		waitFor(() -> top() instanceof ParentScreen);
		chat = (ParentScreen) top();
	}

	static String lastRow() {
		String[] rows = (String[]) ((Vector) field(chat.messageBox, "rows")).lastElement();
		return rows[0];
	}

	static void send(String text) {
		type(text);
		press(FIRE);
	}

	@Test
	public void messagesCrossBothWaysAndASecondSendWithinASecondIsDropped() throws Exception {
		assertEquals("bob", chat.title);
		assertEquals("bob: hi ann", lastRow());
		// The wait of more than a second lets the first send through the once-a-second limit the
		// test name describes.
		Thread.sleep(1000);
		send("hello");
		MessageRecord got = bob.await(38);
		assertEquals("ann", ActionCommand.readString(got));
		assertEquals("hello", ActionCommand.readString(got));
		assertEquals("ann: hello", lastRow());
		send("again");
		// The send right after is dropped, and its text stays in the input.
		assertEquals("again", chat.inputField.getText());
		Thread.sleep(1000);
		press(FIRE);
		got = bob.await(38);
		ActionCommand.readString(got);
		assertEquals("again", ActionCommand.readString(got));
		// After another second, FIRE sends the kept text and clears the input.
		assertEquals("", chat.inputField.getText());

		act(() -> chat.onMenuAction("Buzz!"));
		assertEquals(DataKeys.systemName + ": BUZZ!", lastRow());
		press(UP);
		assertSame(chat.messageBox, focused());
		act(() -> chat.onMenuAction(Strings.copy()));
		// UP focuses the message box, and copy takes the buzz text without its sender prefix.
		assertEquals("BUZZ!", AppState.clipboard);
		press(DOWN);
		act(() -> chat.onMenuAction(Strings.paste()));
		assertEquals("BUZZ!", chat.inputField.getText());
		// The input is emptied so that later tests start with nothing typed.
		act(() -> chat.inputField.setText(""));
	}

	@Test
	public void optionsOpenTheProfileTheAddFormAndBlacklistThePeer() throws Exception {
		act(() -> chat.onMenuAction(Strings.profile()));
		waitFor(() -> top() instanceof UserScreen);
		assertEquals("bob", top().title);
		press(RIGHT_SOFT);
		act(() -> chat.onMenuAction(Strings.addFriend()));
		// The add-friend form opens with bob's name filled in.
		assertEquals("bob", ((TextInput) focused()).getText());
		press(RIGHT_SOFT);
		act(() -> chat.onMenuAction("Add to Blacklist"));
		waitFor(() -> top() instanceof InfoScreen);
		assertEquals("bob is on your blacklist", message(top()));
		press(FIRE);
		int lines = ((Vector) field(chat.messageBox, "rows")).size();
		bob.send(38, 2, "bob", "ann", "still there?");
		bob.send(101, 1, "ann");
		// bob's answer to his own command 101 arrives after his earlier message on the same
		// socket, so the wait serves as a marker that it was processed.
		bob.await(101);
		Thread.sleep(200);
		// The blacklisted peer's message adds no row.
		assertEquals(lines, ((Vector) field(chat.messageBox, "rows")).size());
	}

	@Test
	public void theProfileMenuOpensWhatItNames() throws Exception {
		DataStore.requestProfile("bob");
		waitFor(() -> top() instanceof UserScreen);
		UserScreen profile = (UserScreen) top();
		act(() -> profile.onMenuAction(Strings.addFriend()));
		// The profile menu's add-friend command puts the friend screen on top, and it is closed
		// before the gallery is tried.
		assertTrue(top() instanceof FriendListScreen);
		act(() -> app.closeScreen(top()));
		act(() -> profile.onMenuAction(Strings.gallery()));
		waitFor(() -> top() instanceof InfoScreen);
		assertEquals("bob has no photos", message(top()));
		press(FIRE);
		waitFor(() -> top() == profile);
		act(() -> profile.onMenuAction(Strings.chat()));
		assertSame(chat, top());
		// Choosing chat brings back the same chat screen, and the profile stays on the stack until
		// it is closed.
		assertTrue(app.items.contains(profile));
		act(() -> app.closeScreen(profile));
	}
}
