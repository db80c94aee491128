/*
 * Drives the buddy screen of a logged-in client through the headless emulator and checks the
 * result against what the server holds. A class-level setup starts the server, registers bob
 * (logged in) and dan, eve and fay (registered only), logs ann in and adds bob. Each test starts
 * from screen 1, and all tests share that one app and buddy list, so names and groups a test adds
 * or deletes carry into later tests. The helpers open menu commands, step the list selection and
 * flatten the groups into text. serverList forces a fresh list from the server, so assertions see
 * the server's copy rather than local edits.
 */
package bitf.blog;

import static bitf.blog.Emulator.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The buddy list and the friends of a logged-in client ("ann"), with "bob" online and others registered. */
public class BuddyListTest {
	static AppState app;
	static BuddyList list;

	@BeforeClass
	public static void logInAnn() throws Exception {
		server();
		new Peer("bob", true);
		for (String name : new String[] { "dan", "eve", "fay" })
			new Peer(name, false).socket.close();
		app = logIn("ann");
		list = app.buddyScreen.buddyList;
		// One more FIRE press on the home screen that logIn leaves on top opens the buddy screen;
		// the wait makes sure it is on top before the add form is opened.
		press(FIRE);
		waitFor(() -> top() == app.buddyScreen);
		add("Bob");
		// The name was typed as "Bob", but the wait looks for "bob", and it also waits for the
		// entry's state to read 1 before any test runs.
		waitFor(() -> list.contains("bob") && list.getBuddyData().findBuddy("bob").getState() == 1);
	}

	@Before
	public void backToTheList() {
		// Each test gets screen 1 back under the app lock, whatever screen the previous test left
		// on top.
		act(() -> app.showScreen(1));
	}

	/** Opens the add form from the buddy list's menu and adds the name under the suggested group. */
	static void add(String name) {
		act(() -> app.buddyScreen.onMenuAction(Strings.addBuddy()));
		type(name);
		// DOWN takes the focus off the typed name, and FIRE then accepts the form with the group
		// field as suggested.
		press(DOWN);
		press(FIRE);
	}

	static void select(String name) {
		act(() -> {
			// Repeats key 12 until the list returns true, which is the starting point the scan
			// below needs.
			while (!list.handleKey(12))
				;
			// Steps with key 13 until the named entry is selected; a true from key 13 fails the
			// test with the missing name as its message.
			while (!list.getSelected().name.equals(name))
				assertFalse(name, list.handleKey(13));
		});
	}

	static void menu(String command) {
		act(() -> app.buddyScreen.onMenuAction(command));
	}

	static String names(BuddyList list) {
		StringBuilder text = new StringBuilder();
		// The casts are needed because groups and buddies are iterated as raw collections. Friends
		// holding bob and dan gives "Friends:bob Friends:dan".
		for (BuddyGroup group : (Iterable<BuddyGroup>) list.getBuddyData().groups)
			for (Buddy buddy : (Iterable<Buddy>) group.buddies)
				text.append(group.getName()).append(':').append(buddy.getName()).append(' ');
		// trim drops the trailing space, and an empty list gives "".
		return text.toString().trim();
	}

	/** The server's answer to a fresh buddy list request, as the login asks it. */
	static String serverList() {
		BuddyData before = list.getBuddyData();
		DataStore.setInt("ann", 0);
		// The reset makes the client ask again, and the check is by identity, so it passes only
		// once the reply has replaced the BuddyData object.
		waitFor(() -> list.getBuddyData() != before);
		return names(list);
	}

	@Test
	public void addEditRenameToggleMarkDeleteAndRestart() {
		add("dan");
		assertSame(app.buddyScreen, top());
		String added = serverList();
		// A newly added buddy is expected last in the Friends group.
		assertTrue(added, added.contains("Friends:bob") && added.endsWith("Friends:dan"));

		select("dan");
		menu(Strings.edit());
		press(DOWN);
		// DOWN has moved the focus to the group field, so the edit moves dan into a new group,
		// Family.
		act(() -> ((TextInput) focused()).setText("Family"));
		act(() -> top().middleCommand.action.execute());
		select("Friends");
		menu(Strings.edit());
		// Renaming Friends uses a non-ASCII name, so the server round trip must keep the accent.
		act(() -> ((TextInput) focused()).setText("Pàls"));
		press(LEFT_SOFT);
		String renamed = serverList();
		assertTrue(renamed, renamed.contains("Pàls:bob") && renamed.endsWith("Family:dan"));
		select("dan");
		menu(Strings.edit());
		press(DOWN);
		assertEquals("Family", ((TextInput) focused()).getText());
		// The edit form shows dan's stored group; RIGHT_SOFT leaves it without saving.
		press(RIGHT_SOFT);

		menu(Strings.toggleView());
		select("Family");
		assertEquals(0, list.getSelected().items.size());
		menu(Strings.toggleView());
		select("Family");
		// Family holds one buddy, so the first toggle shows it with no items and the second toggle
		// shows dan again.
		assertEquals(1, list.getSelected().items.size());

		select("bob");
		type(" ");
		menu(Strings.markedItems());
		type("note");
		act(() -> top().middleCommand.action.execute());
		// Typing a space on bob marks him, and saving the marked items stores the marked name and
		// the note, separated by a newline.
		assertEquals("bob\nnote", new String(T50MMidlet.readRecord(DataKeys.searchKey)));
		menu(Strings.markedItems());
		type("draft");
		press(RIGHT_SOFT);
		press(FIRE);
		waitFor(() -> top() == app.buddyScreen);
		// The second save goes through RIGHT_SOFT and a FIRE confirmation, and the stored record
		// is then just "draft".
		assertEquals("draft", new String(T50MMidlet.readRecord(DataKeys.searchKey)));

		select("dan");
		menu(Strings.delete());
		// Deleting dan shows the deleted message, and FIRE dismisses it before the now empty group
		// is deleted.
		assertEquals(Strings.deleted(), message(top()));
		press(FIRE);
		select("Family");
		menu(Strings.delete());
		press(FIRE);
		String left = serverList();
		assertFalse(left, left.contains("dan") || left.contains("Family"));
		BuddyListScreen restarted = new BuddyListScreen();
		restarted.load("ann");
		// A fresh screen loading ann's stored list must match the server's, so the edits were also
		// saved locally.
		assertEquals(left, names(restarted.buddyList));
	}

	@Test
	public void aFriendIsAddedAndRemovedForANick() {
		act(() -> app.pushScreen(new FriendListScreen(app, "fay")));
		press(FIRE);
		// FIRE on the friend screen for fay adds her to the list.
		waitFor(() -> list.contains("fay") && top() == app.buddyScreen);
		assertTrue(serverList().contains(":fay"));
		act(() -> app.pushScreen(new FriendListScreen(app, "fay")));
		// For a nick already on the list, the same screen removes it with DOWN and then FIRE.
		press(DOWN);
		press(FIRE);
		waitFor(() -> !list.contains("fay"));
		assertFalse(serverList().contains(":fay"));
	}

	@Test
	public void emptyFieldsAGroupWithBuddiesAndAnUnknownNickAreRefused() {
		menu(Strings.addBuddy());
		BaseForm form = top();
		act(() -> form.middleCommand.action.execute());
		// Accepting the empty form puts the focus back on the name field, item 1.
		assertSame(form.items.elementAt(1), focused());
		type("zed");
		act(() -> ((TextInput) form.items.elementAt(7)).setText(""));
		act(() -> form.middleCommand.action.execute());
		// With a name typed but the group field cleared, the focus goes to the group field, item
		// 7.
		assertSame(form.items.elementAt(7), focused());
		act(() -> ((TextInput) form.items.elementAt(7)).setText(list.getGroupNames()[0]));
		act(() -> form.middleCommand.action.execute());
		// Given an existing group, the form closes, but zed was never registered and must not
		// appear.
		assertSame(app.buddyScreen, top());
		waitFor(() -> !list.contains("zed"));

		select(list.getGroupNames()[0]);
		menu(Strings.delete());
		// The first group still holds buddies, so deleting it is refused with a message.
		assertEquals(Strings.groupNotEmpty(), message(top()));
		press(FIRE);
	}

	@Test
	public void typingFiltersTheListAndErasingItShowsAllAgain() {
		add("eve");
		waitFor(() -> list.contains("eve"));
		type("V");
		// Typing a capital "V" still matches eve, leaving her as the only item of the selected
		// group.
		assertEquals("[eve]", list.getSelected().items.toString());
		act(() -> assertFalse(list.handleKey(13)));
		assertEquals("eve", list.getSelected().name);
		// Key 13 first selects eve and returns false; with nothing after her, a second press
		// returns true.
		act(() -> assertTrue(list.handleKey(13)));
		press(CLEAR);
		assertSame(list, focused());
		act(() -> assertFalse(list.handleKey(13)));
		// After CLEAR erases the filter, the focus is back on the list, and the first step lands
		// on bob again.
		assertEquals("bob", list.getSelected().name);
	}
}
