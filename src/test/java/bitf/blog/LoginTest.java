/*
 * Runs logging in and registration through the start screen's forms against the server started by
 * Emulator.server. open steps the start screen with DOWN to link 0 (login) or 1 (registration),
 * the helpers type each field and move down, and LEFT_SOFT submits. reply waits for the info
 * screen and returns its text. Emulator.logIn and PasswordTest reuse login. serverAt rewrites the
 * stored server list, and the tests that point it elsewhere restore the shared port in a finally
 * block.
 */
package bitf.blog;

import static bitf.blog.Emulator.*;
import static org.junit.Assert.*;

import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.Test;

import server.BlogServer;

/** The jobs of logging in and registering against the server stand-in on loopback. */
public class LoginTest {
	@BeforeClass
	public static void startServer() throws Exception {
		server();
	}

	/** From the start screen opens the login form (link 0) or the registration form (link 1). */
	static BaseForm open(int link) {
		ListScreen start = (ListScreen) app().top();
		while (start.selected != link)
			press(DOWN);
		press(FIRE);
		// The wait is for the form replacing the start screen; the form is returned so callers can
		// check its focus.
		waitFor(() -> top() != start);
		return top();
	}

	static BaseForm loginForm(String email, String password) {
		BaseForm form = open(0);
		type(email);
		press(DOWN);
		type(password);
		return form;
	}

	static String reply() {
		waitFor(() -> top() instanceof InfoScreen);
		return message(top());
	}

	static String login(String email, String password) {
		loginForm(email, password);
		press(LEFT_SOFT);
		return reply();
	}

	static String register(String name, String email, String password, String confirm) {
		open(1);
		for (String text : new String[] { name, email, password, confirm }) {
			type(text);
			press(DOWN);
		}
		press(LEFT_SOFT);
		return reply();
	}

	/** Ends the session and points the record store's server list at a port of this machine. */
	static void serverAt(int port) {
		app();
		// The session is ended before the address changes, so the next login connects to the new
		// port.
		Network.disconnect();
		T50MMidlet.saveIps(new String[] { "localhost" });
		T50MMidlet.savePorts(new int[] { port });
	}

	static boolean busy() throws Exception {
		java.lang.reflect.Field busy = AppState.class.getDeclaredField("busy");
		busy.setAccessible(true);
		// busy is a static field, so it is read with a null owner.
		return busy.getBoolean(null);
	}

	@Test
	public void emptyEmailOrPasswordTakesTheFocusBackAndSendsNothing() {
		ListScreen start = (ListScreen) app().top();
		BaseForm form = open(0);
		press(LEFT_SOFT);
		// With both fields empty, the focus goes to the password first.
		assertTrue(form.isSelected(start.passwordInput));
		type("pw");
		press(LEFT_SOFT);
		// Once the password is given, the still empty email field takes the focus, the form stays,
		// and no connection is opened or started.
		assertTrue(form.isSelected(start.emailInput));
		assertSame(form, top());
		assertFalse(Network.connected || Network.connecting);
	}

	@Test
	public void aRegisteredAccountLogsInBehindTheBusyIndicator() throws Exception {
		assertEquals("Account ann created", register("Ann", "ann@x", "secret", "secret"));
		AppState app = AppState.instance;
		// The info screen sits on top of the start screen, so the stack holds 2 items.
		assertEquals(2, app.items.size());
		press(FIRE);
		BaseForm form = loginForm("ann@x", "secret");
		// Holding the app lock keeps the reply from being handled, so busy can be seen set while
		// the start screen is still on top.
		synchronized (app) {
			form.leftCommand.action.execute();
			assertTrue(busy());
			assertTrue(top() instanceof ListScreen);
		}
		assertEquals("Logged in as ann", reply());
		// Once the reply is shown, busy is cleared and the own nick is set.
		assertFalse(busy());
		assertEquals("ann", DataKeys.ownNick);
	}

	@Test
	public void aWrongPasswordShowsTheServersRefusal() {
		register("bob", "bob@x", "right", "right");
		assertEquals("Wrong email or password", login("bob@x", "wrong"));
	}

	@Test
	public void aTakenNameOrMismatchedPasswordsAreRefused() {
		register("cat", "cat@x", "pw", "pw");
		assertEquals("The account cat is taken", register("cat", "cat2@x", "pw", "pw"));
		press(FIRE);
		// FIRE after the refusal goes back to the account form.
		assertTrue(top() instanceof AccountForm);
		assertEquals("The passwords do not match", register("dan", "dan@x", "pw", "px"));
		// The mismatched registration created no account, so dan cannot log in.
		assertEquals("Wrong email or password", login("dan@x", "pw"));
	}

	@Test
	public void withNoServerTheClientSaysItCannotConnect() throws Exception {
		ServerSocket closed = new ServerSocket(0);
		// The closed socket leaves a port number with nothing listening on it.
		closed.close();
		serverAt(closed.getLocalPort());
		try {
			assertEquals(Strings.cannotConnect(), login("eve@x", "pw"));
		} finally {
			serverAt(server.port());
		}
	}

	@Test
	public void stoppingTheServerTellsTheHandlersAndTheClientShowsIt() throws Exception {
		boolean[] told = new boolean[1];
		// The handler under key -1 only records that it was told of the disconnect.
		Network.registerHandler(-1, new PacketHandler() {
			public void onDisconnected() {
				told[0] = true;
			}

			protected void handlePacket(MessageRecord messagerecord, int command) {
			}
		});
		// A second server is used so that closing it leaves the shared one running for the other
		// tests.
		BlogServer other = new BlogServer(0);
		new Thread(other::serve).start();
		serverAt(other.port());
		try {
			register("fay", "fay@x", "pw", "pw");
			assertEquals("Logged in as fay", login("fay@x", "pw"));
			press(FIRE);
			other.close();
			// Closing the server while fay is logged in shows the lost-connection message and
			// calls the handler.
			assertEquals(Strings.connectionLost(), reply());
			assertTrue(told[0]);
		} finally {
			serverAt(server.port());
		}
	}
}
