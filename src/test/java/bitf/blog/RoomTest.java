/*
 * Drives the client as the moderator "ann" against a test server, while two peers on sockets of
 * their own send raw requests and wait for replies by command number. The class setup logs all
 * three in, and each test starts from the home screen with its first item selected. One test joins
 * a room, chats, invites, kicks, system-kicks and closes the room. The other accepts an invitation
 * and checks that leaving is refused until the stored entry time is ten seconds old.
 */
package bitf.blog;

import static bitf.blog.Emulator.*;
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Rooms of the app ("ann", a moderator) with "bob" and "cat" on sockets of their own. */
public class RoomTest {
	static AppState app;
	static Peer bob, cat;

	@BeforeClass
	public static void logInAll() throws Exception {
		System.setProperty("server.moderators", "ann");
		server();
		bob = new Peer("bob", true);
		cat = new Peer("cat", true);
		app = logIn("ann");
	}

	@Before
	public void home() {
		act(() -> {
			app.showScreen(0);
			top().selectItem((InputBase) top().items.elementAt(0));
		});
	}

	/**
	 * Reads the private rows of the room's message box by reflection; each row is a String array
	 * whose first element is the shown line, such as "bob: hi all".
	 */
	static String lastRow(ParentScreen room) {
		return ((String[]) ((Vector) field(room.messageBox, "rows")).lastElement())[0];
	}

	/** Opens the room's dialog for the command, picks the user (when it asks one) and gives the reason. */
	static void dialog(ParentScreen room, String command, String user) {
		// The dialog is opened in its own act call so that it is on top when the second block
		// looks up its Choice and input; for a null user, indexOf gives -1.
		act(() -> room.onMenuAction(command));
		act(() -> {
			for (Object item : top().items)
				if (item instanceof Choice)
					((Choice) item).selectedIndex = room.users.indexOf(user);
			((DictEntry) top()).input.setText("reason");
		});
		press(LEFT_SOFT);
	}

	@Test
	public void joinTalkInviteKickSystemKickAndKill() throws Exception {
		// Two DOWN presses and FIRE reach the home item that asks for a room name, shown as a
		// DictEntry.
		press(DOWN);
		press(DOWN);
		press(FIRE);
		waitFor(() -> top() instanceof DictEntry);
		type("lobby");
		press(LEFT_SOFT);
		waitFor(() -> top() instanceof ParentScreen);
		ParentScreen room = (ParentScreen) top();
		act(() -> assertEquals("[ann]", room.users.toString()));
		// bob joins with the same command and service (1004, 1000) that ProtocolTest maps to
		// joinRoom, then waits for the server to answer with that command.
		bob.send(1004, 1000, "lobby");
		bob.await(1004);
		waitFor(() -> room.users.contains("bob"));

		// The literal has 61 characters and substring keeps 60, which is too long for one line:
		// bob receives the first 49 characters followed by "...".
		String sixty = "0123456789012345678901234567890123456789012345678901234567890".substring(0, 60);
		act(() -> room.inputField.setText(sixty));
		press(FIRE);
		MessageRecord line = bob.await(1005);
		assertEquals("lobby", ActionCommand.readString(line));
		assertEquals("ann", ActionCommand.readString(line));
		assertEquals(sixty.substring(0, 49) + "...", ActionCommand.readString(line));
		bob.send(1005, 1000, "lobby", "hi all");
		waitFor(() -> lastRow(room).equals("bob: hi all"));

		act(() -> {
			// cat is put on ann's buddy list and the list is refreshed, so the invite screen has a
			// name to pick.
			app.buddyScreen.buddyList.getBuddyData().addBuddy("Friends", new Buddy("cat", "Friends", 0, "", 0, 1));
			app.buddyScreen.buddyList.refresh();
			room.onMenuAction(Strings.invite());
			((TextInputScreen) top()).editor.handleKey(13);
		});
		press(LEFT_SOFT);
		MessageRecord invite = cat.await(1007);
		assertEquals("ann", ActionCommand.readString(invite));
		assertEquals("lobby", ActionCommand.readString(invite));
		// cat accepts through the request that ProtocolTest maps to sendReport (103, 1), passing
		// back the long read from the invitation, then waits for the join echo.
		cat.send(103, 1, true, "ann", ActionCommand.readLong(invite), "lobby");
		cat.await(1004);
		waitFor(() -> room.users.contains("cat"));

		dialog(room, Strings.kickUser(), "bob");
		// The first string of the 1015 record is skipped; the second is the kick text, which holds
		// the room name and the reason that dialog typed.
		ActionCommand.readString(line = bob.await(1015));
		assertEquals("You were kicked from lobby: reason", ActionCommand.readString(line));
		waitFor(() -> !room.users.contains("bob"));
		dialog(room, "System kick", "cat");
		// A system kick removes cat both from the room's users and from the community list.
		waitFor(() -> !room.users.contains("cat") && app.community.list.getBuddyData().findBuddy("cat") == null);

		// With a null user, no Choice gets a valid index; killing the room shows its reason on an
		// InfoScreen and removes the room from the stack.
		dialog(room, Strings.killRoom(), null);
		waitFor(() -> top() instanceof InfoScreen);
		assertEquals("The room lobby was closed: reason", message(top()));
		assertFalse(app.items.contains(room));
	}

	@Test
	public void anInvitationAcceptedOpensTheRoomWhichAnAdminLeavesOnlyAfterTenSeconds() throws Exception {
		bob.send(1004, 1000, "den");
		bob.await(1004);
		bob.send(1007, 1000, "den", "ann");
		waitFor(() -> app.yesButton != null && top() == app.yesButton.parent);
		press(FIRE);
		waitFor(() -> top() instanceof ParentScreen);
		ParentScreen room = (ParentScreen) top();
		// Users are listed in join order, so the inviter bob comes before ann.
		act(() -> assertEquals("[bob, ann]", room.users.toString()));
		// A close this soon after entering is refused, and the room stays on top.
		act(() -> room.onMenuAction(Strings.close()));
		assertSame(room, top());
		// enterTime is private, so it is set ten seconds back by reflection rather than by
		// waiting.
		Field entered = ParentScreen.class.getDeclaredField("enterTime");
		entered.setAccessible(true);
		entered.setLong(room, System.currentTimeMillis() - 10000);
		act(() -> room.onMenuAction(Strings.close()));
		assertFalse(app.items.contains(room));
		// The leave record bob receives names the room, then the user who left.
		MessageRecord left = bob.await(1008);
		assertEquals("den", ActionCommand.readString(left));
		assertEquals("ann", ActionCommand.readString(left));
	}
}
