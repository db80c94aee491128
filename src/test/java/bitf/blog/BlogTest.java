/*
 * Tests ann's blog screens against a local server. The class setup runs once: bob posts six
 * entries, ann uploads a photo and then posts "Mine", which takes the photo, and bob reads Mine's
 * id from ann's first page and comments six times on it. Each test starts from the home screen;
 * actions on ann's own blog reload the list after a delay, which reloaded() waits out.
 */
package bitf.blog;

import static bitf.blog.Emulator.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The blog jobs of "ann", a moderator: bob's blog of six entries, her own entry "Mine" with six comments of bob's. */
public class BlogTest {
	static AppState app;
	static Peer bob;

	@BeforeClass
	public static void logInAnn() throws Exception {
		System.setProperty("server.moderators", "ann");
		server();
		bob = new Peer("bob", true);
		for (int i = 1; i <= 6; i++)
			bob.send(153, 10, -1L, 0, "entry " + i, "text " + i);
		app = logIn("ann");
		byte[] photo = png(160, 120);
		// The uploaded photo goes with the next entry posted, so "Mine" gets the 160-pixel-wide
		// picture checked later.
		UploadService.getInstance().queue("blogfoto.png", "BlogFoto", 1, photo, null, 0, photo.length);
		DataStore.uploadPhoto("blogfoto.png", photo.length, 0, "BlogFoto");
		await(InfoScreen.class);
		DataStore.postEntry(-1, 0, "Mine", "my text");
		// Opening ann's own page waits until Mine is posted, before bob reads the page.
		shows(BlogEntryScreen.class, () -> DataStore.openPage("ann", 0));
		bob.send(150, 10, "ann", 0);
		MessageRecord page = bob.await(150);
		// Skips the page reply's string and three ints; the long read next is the id of Mine, the
		// newest entry.
		ActionCommand.readString(page);
		for (int i = 0; i < 3; i++)
			ActionCommand.readInt(page);
		long mine = ActionCommand.readLong(page);
		for (int i = 1; i <= 6; i++)
			bob.send(165, 10, mine, "ann", "comment " + i);
	}

	@Before
	public void home() {
		act(() -> app.showScreen(0));
	}

	/** The own blog as the writer's post or the entry view's delete reloads it, after their delay. */
	static void reloaded(BlogEntryScreen blog) throws InterruptedException {
		// The reload follows a delay, so the test sleeps past it and then waits for a new
		// BlogEntryScreen to replace the old one.
		Thread.sleep(2000);
		waitFor(() -> !app.items.contains(blog) && top() instanceof BlogEntryScreen);
	}

	@Test
	public void blogPagesAnEntryAndAModeratorsDelete() {
		BlogEntryScreen page = shows(BlogEntryScreen.class, () -> DataStore.openPage("bob", 0));
		// As a moderator ann sees Delete entry under each entry; page 0 holds entries 6 to 2, so
		// entry 1 is alone on the Next page.
		assertEquals("entry 6|Delete entry|Delete|* * *|entry 5|Delete entry|entry 4|Delete entry|entry 3|Delete entry|entry 2|Delete entry|Next", texts());
		shows(BlogEntryScreen.class, () -> click("Next"));
		assertFalse(app.items.contains(page));
		assertEquals("entry 1|Delete entry|Delete|Previous", texts());
		click("entry 1");
		MenuScreen entry = await(MenuScreen.class);
		assertEquals("bob - Entry", entry.title);
		// The entry view shows five comment rows, each "-" while empty.
		waitFor(() -> texts().equals("entry 1|-|-|-|-|-"));
		act(() -> app.closeScreen(entry));
		click("Delete entry");
		// Deleting entry 1 empties the second page, and page 0 then ends with entry 2 and has no
		// Next.
		assertEquals("Delete|Previous", texts());
		shows(BlogEntryScreen.class, () -> DataStore.openPage("bob", 0));
		assertTrue(texts().endsWith("|entry 2|Delete entry"));
	}

	@Test
	public void theOwnEntryItsPictureCommentPagesCommentsAndTheOwnersEditAndDelete() throws Exception {
		click(Strings.blogLabel());
		BlogEntryScreen blog = await(BlogEntryScreen.class);
		click("Mine");
		MenuScreen entry = await(MenuScreen.class);
		waitFor(() -> texts().endsWith("Next page"));
		// Mine shows Load picture, Edit and Delete for its owner, then comments 6 to 2 and Next
		// page; comment 1 is on the next page with four "-" rows.
		assertEquals("Mine|Load picture|Edit|Delete|bob: comment 6|bob: comment 5|bob: comment 4|bob: comment 3|bob: comment 2|Next page", texts());
		BaseForm picture = shows(EditScreen.class, () -> click("Load picture"));
		assertEquals(160, ((Avatar) picture.items.elementAt(0)).getImage().getWidth());
		press(RIGHT_SOFT);
		waitFor(() -> top() != picture);

		click("Next page");
		waitFor(() -> texts().endsWith("|bob: comment 1|-|-|-|-|Previous page"));
		// The owner's delete command on comment 1 blanks its row to "-" at once.
		act(() -> entry.commentLabels[0].leftCommand.action.execute());
		assertEquals("-", entry.commentLabels[0].getText());
		click("Previous page");
		waitFor(() -> texts().endsWith("|bob: comment 2"));

		TextInput comment = (TextInput) field(entry, "commentField");
		act(() -> {
			comment.setText(" x ");
			entry.onAction(comment);
		});
		// " x " is rejected as too short, while "nice" is added at the top of the first page at
		// once.
		assertEquals(Strings.tooShortMessage(), message(top()));
		act(() -> {
			app.closeScreen(top());
			comment.setText("nice");
			entry.onAction(comment);
		});
		assertEquals("ann: nice|bob: comment 6", entry.commentLabels[0].getText() + "|" + entry.commentLabels[1].getText());

		click("Edit");
		EntryEditScreen writer = await(EntryEditScreen.class);
		// Edit replaces the entry view with the writer, which is prefilled with the title.
		assertFalse(app.items.contains(entry));
		assertEquals("Mine", ((TextInput) field(writer, "titleField")).getText());
		act(() -> app.closeScreen(writer));
		click("Mine");
		await(MenuScreen.class);
		click("Delete");
		// Delete shows the busy indicator before the blog reloads without Mine.
		assertTrue(LoginTest.busy());
		Thread.sleep(1000);
		reloaded(blog);
		assertFalse(texts().contains("Mine"));
	}

	@Test
	public void writeWithACameraPhotoAndAFilePhotoThenEditWithout() throws Exception {
		Files.write(new File(FILES, "photos/pic.png").toPath(), png(64, 64));
		click(Strings.blogLabel());
		BlogEntryScreen blog = await(BlogEntryScreen.class);
		assertTrue(texts().startsWith("Write|"));
		click("Write");
		EntryEditScreen writer = await(EntryEditScreen.class);
		type("Camera entry");
		press(DOWN);
		type("a snapshot");
		click(Strings.cameraLabel());
		capture();
		// The camera photo is uploaded at once, and the same message also appears in the writer's
		// status label.
		assertEquals("The photo is uploaded: it goes with the entry you post next", message(await(InfoScreen.class)));
		assertEquals(message(top()), ((Label) field(writer, "status")).getText());
		act(() -> app.closeScreen(top()));
		press(LEFT_SOFT);
		reloaded(blog);
		assertTrue(texts().startsWith("Write|Camera entry|Delete entry|Delete|"));

		BlogEntryScreen second = (BlogEntryScreen) top();
		click("Write");
		type("File entry");
		click(Strings.galleryLabel());
		await(Gallery.class);
		// The gallery first lists only the photos/ folder written above.
		assertEquals("photos/", texts());
		click("photos/");
		click("pic.png");
		await(InfoScreen.class);
		act(() -> app.closeScreen(top()));
		press(LEFT_SOFT);
		reloaded(second);
		assertTrue(texts().startsWith("Write|File entry|Delete entry|Camera entry|"));

		BlogEntryScreen third = (BlogEntryScreen) top();
		click("Camera entry");
		await(MenuScreen.class);
		waitFor(() -> texts().startsWith("Camera entry|Load picture|Edit|Delete|"));
		click("Edit");
		// The typed text lands in the title, so the edited entry is listed as "Camera entry,
		// edited".
		type(", edited");
		press(LEFT_SOFT);
		reloaded(third);
		click("Camera entry, edited");
		await(MenuScreen.class);
		waitFor(() -> texts().startsWith("Camera entry, edited|Load picture|"));
	}

	@Test
	public void eachEntrysTextLinkOpensItsOwnEntry() throws Exception {
		BlogEntry[] entries = new BlogEntry[2];
		for (int i = 0; i < 2; i++) {
			entries[i] = new BlogEntry();
			entries[i].id = 5 + i;
			entries[i].title = "t" + i;
			entries[i].body = "b";
		}
		act(() -> app.pushScreen(new BlogEntryScreen("bob", 1, 0, entries)));
		byte[] open = SearchTest.frame(151, 10, 6L);
		// The entries get ids 5 and 6; the link at index 1, on the second entry, must send the
		// frame for id 6, compared only over that frame's length.
		assertArrayEquals(open, Arrays.copyOf(sent(() -> click(Strings.getDeleteText(), 1)), open.length));
	}

	@Test
	public void pagingLinksAndOwnerOnlyItems() {
		BlogEntry entry = new BlogEntry();
		entry.title = "t";
		entry.body = "";
		BlogEntry[] entries = { entry };
		act(() -> {
			String[] links = { "t|Delete entry|Next", "t|Delete entry|Next|Previous", "t|Delete entry|Previous" };
			for (int page = 0; page < 3; page++) {
				app.pushScreen(new BlogEntryScreen("bob", 3, page, entries));
				assertEquals(links[page], texts());
			}
			// Role 0 drops Delete entry; an empty list shows nothing, and ann's own blog adds
			// Write.
			DataKeys.role = 0;
			app.pushScreen(new BlogEntryScreen("bob", 1, 0, entries));
			assertEquals("t", texts());
			app.pushScreen(new BlogEntryScreen("bob", 1, 0, new BlogEntry[0]));
			assertEquals("", texts());
			app.pushScreen(new BlogEntryScreen("ann", 1, 0, entries));
			assertEquals("Write|t", texts());
			MenuScreen other = new MenuScreen(1, "bob", "t", "", 0, new byte[0], "");
			MenuScreen own = new MenuScreen(2, "ann", "t", "", 0, new byte[0], "");
			Entry comment = new Entry();
			comment.text = "c";
			// Comment rows get a Delete command only on ann's own entry.
			other.showPage(1, 0, new Entry[] { comment });
			own.showPage(1, 0, new Entry[] { comment });
			assertNull(other.commentLabels[0].leftCommand);
			assertEquals("Delete", own.commentLabels[0].leftCommand.label);
			app.pushScreen(own);
			assertEquals("t|Edit|Delete|c|-|-|-|-", texts());
			// On the second of two pages, a single comment leaves row 1 without a command.
			own.showPage(2, 0, new Entry[] { comment, comment });
			own.showPage(2, 1, new Entry[] { comment });
			assertNull(own.commentLabels[1].leftCommand);
			// The role is static and shared with later tests, so it is set back to 1.
			DataKeys.role = 1;
		});
	}
}
