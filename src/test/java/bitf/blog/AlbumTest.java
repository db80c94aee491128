/*
 * Runs the photo album screens against a local server. A class setup logs ann in once and builds
 * the album data that all tests share. Each test starts from the home screen, drives the UI
 * through the Emulator helpers, and checks the screens' pipe-joined texts and the messages bob's
 * peer receives. Server state and the static role value carry over between tests, so comments and
 * photos added or deleted in one test change what later ones see.
 */
package bitf.blog;

import static bitf.blog.Emulator.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The album jobs of "ann", a moderator with bob as a buddy: bob's album of six photos (six comments
 * on the oldest), her own photo "mine" with a comment of bob's.
 */
public class AlbumTest {
	static AppState app;
	static Peer bob;

	@BeforeClass
	public static void logInAnn() throws Exception {
		// Set before server() is called, which gives ann the moderator role this class relies on.
		System.setProperty("server.moderators", "ann");
		server();
		bob = new Peer("bob", true);
		byte[] photo = png(160, 120);
		// Each photo goes as two messages, the second carrying the bytes, and bob awaits the reply
		// before sending the next, so the ids follow upload order; the six comments are added in
		// the first pass, when newest("bob") is still photo 1.
		for (int i = 1; i <= 6; i++) {
			bob.send(136, 9, "image.png", photo.length, 0, "UploadFoto:photo " + i);
			bob.send(138, 9, "image.png", photo);
			bob.await(136);
			if (i == 1)
				for (int j = 1; j <= 6; j++)
					bob.send(137, 9, newest("bob"), "comment " + j);
		}
		app = logIn("ann");
		// Adds bob as ann's buddy through the buddy screen's menu and waits until the list holds
		// him, since the send-to-a-buddy step picks him from it.
		act(() -> app.buddyScreen.onMenuAction(Strings.addBuddy()));
		type("bob");
		press(DOWN);
		press(FIRE);
		waitFor(() -> app.buddyScreen.buddyList.contains("bob"));
		// Queues the bytes and then starts the upload; the InfoScreen awaited afterwards carries
		// the upload's result, after which "mine" is ann's newest photo for bob's comment.
		UploadService.getInstance().queue("image.png", "UploadFoto:mine", 1, photo, null, 0, photo.length);
		DataStore.uploadPhoto("image.png", photo.length, 0, "UploadFoto:mine");
		await(InfoScreen.class);
		bob.send(137, 9, newest("ann"), "hi ann");
	}

	/** The id of the nick's newest photo, as bob reads the album's first page. */
	static long newest(String nick) throws Exception {
		// Skips the reply's leading string and three ints, so the long read next is the first
		// photo of page 0.
		bob.send(131, 9, nick, 0);
		MessageRecord page = bob.await(131);
		ActionCommand.readString(page);
		for (int i = 0; i < 3; i++)
			ActionCommand.readInt(page);
		return ActionCommand.readLong(page);
	}

	@Before
	public void home() {
		act(() -> app.showScreen(0));
	}

	/**
	 * Returns the first Label on the top screen whose text matches exactly, or null.
	 */
	static Label label(String text) {
		for (Object item : top().items.toArray())
			if (item instanceof Label && ((Label) item).getText().equals(text))
				return (Label) item;
		return null;
	}

	/**
	 * One photo row as texts() joins it, e.g. row("photo 6", 0, "Share") gives "photo
	 * 6|View|Comments: 0|Send to a buddy|Share|"; the trailing bar lets rows be concatenated.
	 */
	static String row(String caption, int comments, String button) {
		return caption + "|View|Comments: " + comments + "|Send to a buddy|" + button + "|";
	}

	@Test
	public void bobsAlbumPagesAPhotoSendToABuddyShareAndLockNick() throws Exception {
		PhotoScreen album = shows(PhotoScreen.class, () -> DataStore.load("bob", 0));
		// Page 0 lists photos 6 down to 2, newest first, then Next; photo 1 is alone on page 1,
		// whose only link is Previous.
		assertEquals(row("photo 6", 0, "Share") + row("photo 5", 0, "Share") + row("photo 4", 0, "Share") + row("photo 3", 0, "Share")
				+ row("photo 2", 0, "Share") + "Next", texts());
		PhotoScreen last = shows(PhotoScreen.class, () -> click("Next"));
		// Paging replaces the old album screen instead of stacking on top of it.
		assertFalse(app.items.contains(album));
		assertTrue(texts().endsWith("|Previous"));
		shows(PhotoScreen.class, () -> click("Previous"));
		assertFalse(app.items.contains(last));

		BaseForm photo = shows(EditScreen.class, () -> click("View"));
		assertEquals(120, ((Avatar) photo.items.elementAt(0)).getImage().getHeight());
		press(RIGHT_SOFT);
		waitFor(() -> top() != photo);

		click("Send to a buddy");
		TextInputScreen picker = await(TextInputScreen.class);
		act(() -> {
			while (!picker.editor.handleKey(12))
				;
			while (!picker.editor.getSelected().name.equals("bob"))
				picker.editor.handleKey(13);
		});
		press(LEFT_SOFT);
		// Bob's message names ann and carries the id of the photo from the first row, photo 6,
		// which is newest("bob").
		MessageRecord sent = bob.await(38);
		assertEquals("ann", ActionCommand.readString(sent));
		assertEquals("Hunifoto:" + newest("bob"), ActionCommand.readString(sent));

		click("Share");
		// The first Share belongs to photo 6, so the message names that photo.
		waitFor(() -> message(top()).equals("The photo photo 6 is in your album now"));
		act(() -> app.showScreen(0));

		PhotoScreen locked = shows(PhotoScreen.class, () -> DataStore.load("bob", 0));
		// The left command, here because ann is a moderator, leads to Lock Nick; after the
		// confirmation bob receives a message naming ann.
		act(() -> locked.leftCommand.action.execute());
		click("Lock Nick");
		click(Strings.yes());
		assertEquals("Done", message(top()));
		sent = bob.await(38);
		assertEquals("ann", ActionCommand.readString(sent));
		assertEquals("Bad Photo Album", ActionCommand.readString(sent));
	}

	@Test
	public void theProfileCountsThePhotosAndPosts() throws Exception {
		bob.send(153, 10, -1L, 0, "entry", "text");
		bob.send(150, 10, "bob", 0);
		// The reply is awaited before the profile is requested, so the one entry posted just
		// before it is counted.
		bob.await(150);
		shows(UserScreen.class, () -> DataStore.requestProfile("bob"));
		assertTrue(texts(), texts().contains("|Photos: 6, Posts: 1|"));
	}

	@Test
	public void uploadsFromTheCameraAndFromAFileTheSizeCheckAndDeleteOwn() throws Exception {
		Files.write(new File(FILES, "photos/pic.png").toPath(), png(64, 64));
		Files.write(new File(FILES, "photos/big.png").toPath(), new byte[100001]);
		click(Strings.albumLabel());
		await(PhotoScreen.class);
		click(Strings.cameraLabel());
		capture();
		await(DictEntry.class);
		type("sunset");
		press(LEFT_SOFT);
		assertEquals("The photo sunset is in your album", message(await(InfoScreen.class)));
		act(() -> app.closeScreen(top()));

		click(Strings.galleryLabel());
		await(Gallery.class);
		click("photos/");
		click("big.png");
		assertEquals(Strings.tooLargeMessage(), message(await(InfoScreen.class)));
		act(() -> app.closeScreen(top()));
		click(Strings.galleryLabel());
		await(Gallery.class);
		click("pic.png");
		await(DictEntry.class);
		type("beach");
		press(LEFT_SOFT);
		assertEquals("The photo beach is in your album", message(await(InfoScreen.class)));
		act(() -> app.closeScreen(top()));

		PhotoScreen album = shows(PhotoScreen.class, () -> click(Strings.albumLabel()));
		// The own album starts with Camera, Gallery and My album, then its rows newest first with
		// Delete in place of Share; the first Delete removes beach.
		assertTrue(texts(), texts().startsWith("Camera|Gallery|My album|" + row("beach", 0, "Delete") + row("sunset", 0, "Delete")));
		click("Delete");
		assertTrue(texts().startsWith("Camera|Gallery|My album|" + row("sunset", 0, "Delete")));
		shows(PhotoScreen.class, () -> click(Strings.albumLabel()));
		assertFalse(app.items.contains(album));
		assertTrue(texts().startsWith("Camera|Gallery|My album|" + row("sunset", 0, "Delete")));
	}

	@Test
	public void aFailedCameraShowsItsMessage() {
		CameraScreen camera = new CameraScreen();
		camera.cameraFailed = true;
		Image image = Image.createImage(camera.getWidth(), 40);
		camera.paint(image.getGraphics());
		int[] pixels = new int[camera.getWidth() * 20];
		image.getRGB(pixels, 0, camera.getWidth(), 0, 20, camera.getWidth(), 20);
		assertTrue(Arrays.stream(pixels).anyMatch(pixel -> (pixel & 0xffffff) != 0));
	}

	@Test
	public void photoCommentPagesACommentAndTheOwnersDelete() throws Exception {
		shows(PhotoScreen.class, () -> DataStore.load("bob", 1));
		click("Comments: 6");
		// A page holds five comments, newest first, so comments 6 to 2 come first and comment 1
		// sits alone on the next page.
		waitFor(() -> top() instanceof PhotoCommentScreen && texts().endsWith("Next page"));
		assertEquals("photo 1|bob: comment 6|bob: comment 5|bob: comment 4|bob: comment 3|bob: comment 2|Next page", texts());
		PhotoCommentScreen second = (PhotoCommentScreen) top();
		click("Next page");
		waitFor(() -> top() != second);
		assertEquals("photo 1|bob: comment 1|Previous page", texts());

		PhotoCommentScreen page = (PhotoCommentScreen) top();
		TextInput input = (TextInput) field(page, "commentInput");
		act(() -> {
			input.setText("a");
			page.onAction(input);
		});
		assertEquals(Strings.tooShortMessage(), message(top()));
		act(() -> {
			app.closeScreen(top());
			input.setText("great");
			page.onAction(input);
		});
		// The comment is accepted and the screen reloads after a delay, so the test sleeps past it
		// before waiting for the new page.
		Thread.sleep(2000);
		waitFor(() -> top() != page);
		assertTrue(texts().startsWith("photo 1|ann: great|bob: comment 6|"));

		shows(PhotoScreen.class, () -> DataStore.load("ann", 0));
		click("Comments: 1");
		waitFor(() -> top() instanceof PhotoCommentScreen && texts().equals("mine|bob: hi ann"));
		// As the photo's owner, ann gets a delete command on bob's comment; running it removes the
		// row at once, and the reload confirms the server dropped it.
		act(() -> label("bob: hi ann").leftCommand.action.execute());
		assertEquals("mine", texts());
		PhotoCommentScreen deleted = (PhotoCommentScreen) top();
		act(() -> DataStore.load(deleted.photoId, 0));
		waitFor(() -> top() != deleted);
		assertEquals("mine", texts());
	}

	@Test
	public void albumPagingLinksAndOwnerOnlyItems() {
		Bookmark photo = new Bookmark();
		photo.name = "p";
		Bookmark[] photos = { photo };
		act(() -> {
			String[] links = { "Next", "Next|Previous", "Previous" };
			for (int page = 0; page < 3; page++) {
				// With three pages, page 0 shows only Next, page 1 shows both links and page 2
				// shows only Previous.
				app.pushScreen(new PhotoScreen("bob", 3, page, photos));
				assertEquals(row("p", 0, "Share") + links[page], texts());
			}
			assertEquals(Strings.lockLabel(), top().leftCommand.label);
			app.pushScreen(new PhotoScreen("ann", 1, 0, photos));
			assertEquals("Camera|Gallery|My album|" + row("p", 0, "Delete"), texts() + "|");
			// Role 6 gets Delete on bob's photos and role 0 gets no left command; the role is
			// reset to 1 at the end because it is static and later tests share it.
			DataKeys.role = 6;
			app.pushScreen(new PhotoScreen("bob", 1, 0, photos));
			assertEquals(row("p", 0, "Delete"), texts() + "|");
			DataKeys.role = 0;
			app.pushScreen(new PhotoScreen("bob", 1, 0, photos));
			assertNull(top().leftCommand);
			DataKeys.role = 1;
			Entry comment = new Entry();
			comment.text = "c";
			for (String owner : new String[] { "bob", "ann" }) {
				PhotoCommentScreen comments = new PhotoCommentScreen(null, "p");
				comments.userName = owner;
				comments.populate(1, 1, 0, new Entry[] { comment });
				app.pushScreen(comments);
				// A comment gets a delete command only on ann's own photo.
				assertEquals(owner.equals("ann"), label("c").leftCommand != null);
			}
		});
	}
}
