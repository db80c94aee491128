package bitf.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Command;

import org.microemu.app.Headless;

import server.BlogServer;

/**
 * Starts T50MMidlet once in MicroEmulator's headless device (as the README's headless start does)
 * and drives AppState's canvas with key codes.
 */
final class Emulator {
	static final int UP = -1, DOWN = -2, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7, CLEAR = -8;

	static BlogServer server;

	/** The folder the phone's file system is rooted at (fs.root, as the start commands set it). */
	static final File FILES = new File("target/files");

	/** The server stand-in on a free port, named by the client's server setting; call before app(). */
	static synchronized BlogServer server() throws Exception {
		if (server == null) {
			server = new BlogServer(0);
			new Thread(server::serve).start();
			System.setProperty("server.port", String.valueOf(server.port()));
		}
		return server;
	}

	/** The running app, back on its start screen (a session logged in is ended). */
	static synchronized AppState app() {
		if (AppState.instance == null) {
			new File(FILES, "photos").mkdirs();
			System.setProperty("fs.root", FILES.getAbsolutePath());
			Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "--impl", "emulator.FileRoot", "bitf.blog.T50MMidlet" });
		}
		synchronized (AppState.instance) {
			if (!(AppState.instance.items.elementAt(0) instanceof ListScreen)) {
				Network.disconnect();
				AppState.instance.sessionEnded();
			}
			AppState.instance.showScreen(0);
		}
		return AppState.instance;
	}

	/**
	 * Registers the name (email name@x, password pw), logs the app in with it and waits for the
	 * server's buddy list: the home screen is on top.
	 */
	static AppState logIn(String name) throws Exception {
		new Peer(name, false).socket.close();
		assertEquals("Logged in as " + name, LoginTest.login(name + "@x", "pw"));
		press(FIRE);
		BuddyList list = AppState.instance.buddyScreen.buddyList;
		BuddyData kept = list.getBuddyData();
		waitFor(() -> list.getBuddyData() != kept);
		return AppState.instance;
	}

	/** Runs the code under the app's lock, as the loop and the replies do. */
	static void act(Runnable code) {
		synchronized (AppState.instance) {
			code.run();
		}
	}

	static BaseForm top() {
		return AppState.instance.top();
	}

	/** The item the top screen has the focus on. */
	static InputBase focused() {
		return (InputBase) top().items.elementAt(top().selected);
	}

	/** Presses and releases a key once the loop has taken it. */
	static void press(int code) {
		AppState app = AppState.instance;
		app.keyPressed(code);
		waitFor(() -> taken(app, code));
		app.keyReleased(code);
	}

	static void type(String text) {
		for (int i = 0; i < text.length(); i++)
			press(text.charAt(i));
	}

	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The texts of the top screen's links, labels and buttons, in order, joined by "|". */
	static String texts() {
		StringBuilder texts = new StringBuilder();
		act(() -> {
			for (Object item : top().items)
				if (item instanceof Link || item instanceof Label || item instanceof Button)
					texts.append(texts.length() > 0 ? "|" : "").append(text(item));
		});
		return texts.toString();
	}

	static String text(Object item) {
		return item instanceof Label ? ((Label) item).getText() : (String) field(item, "text");
	}

	/** Runs the listener of the link or button with the text (the nth of them, from 0) on the top screen. */
	static void click(String text, int n) {
		act(() -> {
			int seen = 0;
			for (Object item : top().items.toArray())
				if ((item instanceof Link || item instanceof Button) && text.equals(text(item)) && seen++ == n)
					(item instanceof Link ? ((Link) item).listener : ((Button) item).listener).onAction((InputBase) item);
			assertTrue(text, seen > n);
		});
	}

	static void click(String text) {
		click(text, 0);
	}

	/** What the app sends while the code runs under its lock (the session's output set aside meanwhile). */
	static byte[] sent(Runnable code) throws InterruptedException {
		DataOutputStream out = Network.getOutput();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		Network.setOutput(new DataOutputStream(bytes));
		try {
			act(code);
			Thread.sleep(300);
		} finally {
			Network.setOutput(out);
		}
		return bytes.toByteArray();
	}

	/** Waits for a screen of the type on top. */
	static <T> T await(Class<T> type) {
		waitFor(() -> type.isInstance(top()));
		return type.cast(top());
	}

	/** Runs the request and waits for the new screen of the type its reply puts on top. */
	static <T> T shows(Class<T> type, Runnable request) {
		BaseForm before = top();
		act(request);
		waitFor(() -> top() != before && type.isInstance(top()));
		return type.cast(top());
	}

	/** Takes a photo with the camera screen once it shows. */
	static void capture() {
		CameraScreen camera = CameraScreen.getInstance();
		waitFor(() -> camera.videoControl != null);
		camera.commandAction(new Command(Strings.captureLabel(), Command.OK, 1), camera);
	}

	/** A PNG of the size. */
	static byte[] png(int width, int height) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", bytes);
		return bytes.toByteArray();
	}

	/** The text a message box shows. */
	static String message(BaseForm info) {
		return String.join(" ", (String[]) field(info.items.elementAt(0), "rows"));
	}

	private static boolean taken(AppState app, int code) {
		if (code >= 32)
			return ((int[]) field(app, "keyChars"))[0] == 0;
		for (boolean down : (boolean[]) field(app, "keyDown"))
			if (down)
				return false;
		return true;
	}

	static Object field(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
