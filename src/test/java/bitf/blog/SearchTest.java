/*
 * Tests ann's user search against a server where bob, online with the status "likes music", has
 * registered five more accounts. Before each test, the home screen is shown and the search screen
 * is opened. One test follows quick and full search results across pages and on into chat and
 * profile. The others compare the exact frame sent on a search or next-page click with a frame
 * built locally by frame, fixing how empty, non-numeric and "any" inputs are encoded.
 */
package bitf.blog;

import static bitf.blog.Emulator.*;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The user search of "ann" over bob (online, "likes music"), cat, dan, eve, fay and gus (offline). */
public class SearchTest {
	static ResultListScreen screen;

	@BeforeClass
	public static void register() throws Exception {
		server();
		Peer bob = new Peer("bob", true);
		// This is the setStatus request (1011, 1001) from ProtocolTest; the status text is what
		// the later keyword "MUS" matches.
		bob.send(1011, 1001, "likes music");
		for (String name : new String[] { "cat", "dan", "eve", "fay", "gus" }) {
			// Each 198 request sends a name, an address and the password twice; waiting for the
			// reply before the next request keeps the accounts in order.
			bob.send(198, 1, name, name + "@x", "pw", "pw");
			bob.await(198);
		}
		logIn("ann");
	}

	@Before
	public void openSearch() {
		act(() -> AppState.instance.showScreen(0));
		screen = shows(ResultListScreen.class, () -> click(Strings.searchLabel()));
	}

	/**
	 * Joins the texts of the private nameLabels of the top screen with single spaces, as in "bob
	 * cat dan eve fay".
	 */
	static String names() {
		StringBuilder names = new StringBuilder();
		for (Label name : (Label[]) field(top(), "nameLabels"))
			names.append(names.length() > 0 ? " " : "").append(name.getText());
		return names.toString();
	}

	/**
	 * The unchecked generic cast lets each caller take a private field of the screen as the type
	 * it assigns to.
	 */
	static <T> T item(String name) {
		return (T) field(screen, name);
	}

	/** The frame the Dispatcher writes for the record with the fields. */
	static byte[] frame(int command, int service, Object... fields) throws IOException {
		// The payload is built first because the length prefix needs its size; any field that is
		// neither String nor Long is cast to Integer.
		ByteArrayOutputStream payload = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(payload);
		for (Object field : fields) {
			if (field instanceof String)
				out.writeUTF((String) field);
			else if (field instanceof Long)
				out.writeLong((Long) field);
			else
				out.writeInt((Integer) field);
		}
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		out = new DataOutputStream(frame);
		// The prefix counts the command and service ints (8 bytes) plus the payload; for example,
		// frame(109, 7, 1) has a 4-byte payload, a prefix of 12 and 16 bytes in all.
		out.writeInt(8 + payload.size());
		out.writeInt(command);
		out.writeInt(service);
		out.write(payload.toByteArray());
		return frame.toByteArray();
	}

	@Test
	public void quickAndFullSearchFindAccountsThatPageAndLinkToChatAndProfile() {
		// Seven results show five to a page: bob, cat, dan, eve and fay first, then gus and ann on
		// the second page.
		assertEquals("bob cat dan eve fay", names());
		act(() -> ((Selector) item("searchAgeFrom")).setIndex(1));
		screen = shows(ResultListScreen.class, () -> click(Strings.search()));
		assertEquals("bob ann", names());
		act(() -> ((Selector) item("searchAgeFrom")).setIndex(0));
		screen = shows(ResultListScreen.class, () -> click(Strings.search()));
		assertEquals("bob cat dan eve fay", names());
		screen = shows(ResultListScreen.class, () -> click(Strings.nextPage()));
		assertEquals("gus ann", names());
		// On the last page, only the previous-page link is offered.
		assertTrue(texts().contains(Strings.previousPage()) && !texts().contains(Strings.nextPage()));

		act(() -> {
			// Tab 1 is the keyword search; "MUS" finds bob through his status "likes music" even
			// though the case differs.
			screen.toggleTab(1);
			((TextInput) item("keywordField")).setText("MUS");
		});
		screen = shows(ResultListScreen.class, () -> click(Strings.search()));
		assertEquals("bob", names());
		assertEquals("bob", shows(ParentScreen.class, () -> click(Strings.chat())).title);
		// Opening the chat replaced the result list, so the list is pushed back before the profile
		// link is clicked.
		act(() -> AppState.instance.pushScreen(screen));
		assertEquals("bob", shows(UserScreen.class, () -> click(Strings.profile())).title);
	}

	@Test
	public void nonNumericAgesAreClearedAndSentAsMinusOneOnBothTabs() throws Exception {
		act(() -> ((TextInput) item("minAgeEntry")).setText(""));
		// The expected frame has the same 14 fields as DataStore.search in ProtocolTest; the
		// emptied minimum age goes out as -1 for both ages.
		assertArrayEquals(frame(106, 7, 0, -1, -1, "", "", 0, 0, 0, 0, 0, 0, 0, 0, 0), sent(() -> click(Strings.search())));
		assertEquals("", ((TextInput) item("maxAgeEntry")).getText());
		act(() -> {
			screen.toggleTab(1);
			((TextInput) item("minAgeInput")).setText("18");
			((TextInput) item("maxAgeInput")).setText("3O");
		});
		assertArrayEquals(frame(106, 7, 0, -1, -1, "", "", 0, 0, 0, 0, 0, 0, 0, 0, 0), sent(() -> click(Strings.search())));
		assertEquals("", ((TextInput) item("minAgeInput")).getText());
		assertEquals("", ((TextInput) item("maxAgeInput")).getText());
	}

	@Test
	public void anyIsSentAsChoiceZeroAnEmptyKeywordAndLocationMinusOne() throws Exception {
		assertEquals(Strings.any(), ((Selector) item("genderSelector")).items[0]);
		act(() -> {
			((TextInput) item("ageField")).setText(Strings.any());
			((Selector) item("searchAgeFrom")).setIndex(2);
		});
		// With searchAgeFrom at index 2, the first field is 2 and the ages are 5 and 60, while
		// "any" in ageField gives an empty keyword and a location of "-1".
		assertArrayEquals(frame(106, 7, 2, 5, 60, "", "-1", 0, 0, 0, 0, 0, 0, 0, 0, 0), sent(() -> click(Strings.search())));
		act(() -> {
			screen.toggleTab(1);
			((TextInput) item("keywordField")).setText(Strings.any());
			((TextInput) item("locationField")).setText(Strings.any());
			((Selector) item("genderSelector")).setIndex(2);
		});
		// On tab 1 the first field goes back to 0 while the ages stay 5 and 60; an "any" keyword
		// is sent empty, an "any" location as "-1", and gender index 2 as the thirteenth field.
		assertArrayEquals(frame(106, 7, 0, 5, 60, "", "-1", 0, 0, 0, 0, 0, 0, 0, 2, 0), sent(() -> click(Strings.search())));
		act(() -> ((TextInput) item("keywordField")).setText("Hanoi"));
		assertArrayEquals(frame(106, 7, 0, 5, 60, "Hanoi", "-1", 0, 0, 0, 0, 0, 0, 0, 2, 0), sent(() -> click(Strings.search())));
	}

	@Test
	public void nextAsksThePageAsTheModeSays() throws Exception {
		screen = shows(ResultListScreen.class, () -> click(Strings.search()));
		// searchId names this search in the page requests that follow.
		long id = item("searchId");
		// One expected request per mode: mode 0 sends nothing; modes 1 and 2 are requestPage (107)
		// and requestRelatedPage (108) with the id and page 1; modes 3 and 4 both send 104; mode 5
		// is requestGlobalPage (109) with the page only.
		Object[][] modes = { {}, { 107, 7, id, 1 }, { 108, 7, id, 1 }, { 104, 7, id, 1 }, { 104, 7, id, 1 }, { 109, 7, 1 } };
		for (int mode = 0; mode < modes.length; mode++) {
			screen.mode = mode;
			Object[] m = modes[mode];
			// copyOfRange hands the remaining values to frame as its varargs; an empty row expects
			// no bytes at all.
			byte[] expected = m.length == 0 ? new byte[0] : frame((Integer) m[0], (Integer) m[1], java.util.Arrays.copyOfRange(m, 2, m.length));
			assertArrayEquals("mode " + mode, expected, sent(() -> click(Strings.nextPage())));
		}
	}
}
