/*
 * Drives ava's home screen entries against a local server. Avatar changes are checked on screen
 * and by reading back what the server keeps through a fresh login; a shown picture is checked as a
 * saved file, and the debug log by what the display currently shows.
 */
package bitf.blog;

import static bitf.blog.Emulator.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The home screen's Avatar and Debug log entries of "ava". */
public class AvatarTest {
	static AppState app;

	@BeforeClass
	public static void logInAva() throws Exception {
		server();
		app = logIn("ava");
	}

	@Before
	public void home() {
		act(() -> app.showScreen(0));
	}

	/** The avatar the server keeps for ava, as its login reply gives it: the index and the photo's size. */
	static String kept() throws Exception {
		Peer peer = new Peer("ava", false);
		// A separate login's reply holds the avatar: after the success flag, two strings, an int
		// and a long are skipped; e.g. built-in avatar 2 reads "2:0", a photo "-1:" plus its byte
		// count.
		peer.send(100, 1, "ava@x", "pw");
		MessageRecord reply = peer.await(100);
		// Closing the socket ends this extra session before the next poll opens another.
		peer.socket.close();
		assertTrue(ActionCommand.readBoolean(reply));
		ActionCommand.readString(reply);
		ActionCommand.readString(reply);
		ActionCommand.readInt(reply);
		ActionCommand.readLong(reply);
		return ActionCommand.readInt(reply) + ":" + ActionCommand.readInt(reply);
	}

	/** The server's answer to an avatar sent, over the home screen (the busy indicator gone), closed. */
	static void changed() {
		assertEquals("Your avatar is changed", message(await(InfoScreen.class)));
		press(FIRE);
		await(HomeScreen.class);
	}

	@Test
	public void aBuiltInOneIsSentAndShownAndTheProfileHasIt() throws Exception {
		click(Strings.avatarLabel());
		await(AvatarSelectScreen.class);
		click(Strings.getSelectAvatarText(), 2);
		changed();
		assertSame(app.home, top());
		assertSame(AppState.avatarImages[2], app.home.target.getImage());
		// The stored avatar can lag behind the message, so this polls kept(); the lambda cannot
		// throw checked exceptions, so they are rethrown as AssertionError.
		waitFor(() -> {
			try {
				return kept().equals("2:0");
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		Peer bea = new Peer("bea", true);
		bea.send(101, 1, "ava");
		MessageRecord profile = bea.await(101);
		ActionCommand.readString(profile);
		assertEquals(2, ActionCommand.readInt(profile));
	}

	@Test
	public void aPhotoFromTheCameraOrAFile() throws Exception {
		click(Strings.avatarLabel());
		click(Strings.getAvatarSelectText());
		capture();
		changed();
		int size = CameraScreen.getInstance().imageData.length;
		waitFor(() -> {
			try {
				return kept().equals("-1:" + size);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		// A photo avatar is a new image, not one of the built-in ones.
		assertFalse(Arrays.asList(AppState.avatarImages).contains(app.home.target.getImage()));

		Files.write(new File(FILES, "photos/face.png").toPath(), png(40, 30));
		// At 100001 bytes this file trips the size check, which the assertion below expects to
		// report getFileTooBigText.
		Files.write(new File(FILES, "photos/huge.png").toPath(), new byte[100001]);
		click(Strings.avatarLabel());
		click(Strings.getAvatarFileText());
		await(Gallery.class);
		click("photos/");
		click("huge.png");
		assertEquals(Strings.getFileTooBigText(), message(await(InfoScreen.class)));
		act(() -> app.closeScreen(top()));
		click(Strings.getAvatarFileText());
		click("face.png");
		changed();
		assertEquals(40, app.home.target.getImage().getWidth());
		waitFor(() -> {
			try {
				return kept().equals("-1:" + png(40, 30).length);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
	}

	@Test
	public void aPictureShownIsSavedAsAFile() throws Exception {
		byte[] picture = png(20, 10);
		shows(EditScreen.class, () -> app.setData(picture));
		press(LEFT_SOFT);
		// the message's rows, joined by spaces
		String url = message(await(InfoScreen.class)).substring(9).replace(" ", "");
		assertTrue(url, url.matches("file:///photos/saved\\d+\\.png"));
		assertArrayEquals(picture, Files.readAllBytes(new File(FILES, url.substring(8)).toPath()));
	}

	@Test
	public void debugLogOpensAndCloses() {
		Display display = Display.getDisplay(T50MMidlet.instance);
		click(Strings.debugLogLabel());
		waitFor(() -> display.getCurrent() == LogForm.getInstance());
		// A CANCEL command sent to the log form must switch the display back to the app.
		LogForm.getInstance().commandAction(new Command("C", Command.CANCEL, 0), LogForm.getInstance());
		waitFor(() -> display.getCurrent() == app);
	}
}
