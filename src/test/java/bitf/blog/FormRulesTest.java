/*
 * Builds forms directly, with no server, to check the layout and focus rules: focus stepping past
 * captions, the scroll target following the focus, how addItem advances nextY, painting a short
 * word list, and tab groups. The running app is brought back to its start screen before each test.
 * The key helper feeds a form a single frame in which one key index is down.
 */
package bitf.blog;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/** The rules the forms rest on: focus moves, scrolling to the focused item, tab groups. */
public class FormRulesTest {
	@Before
	public void start() {
		Emulator.app();
	}

	private static Link link(String text, int y) {
		return new Link(text, 3, y, 100, 20);
	}

	private static void key(BaseForm form, int k) {
		// 21 slots cover every key index the tests use; the second array and the one-int array are
		// passed empty, so only key k is down in the frame.
		boolean[] down = new boolean[21];
		down[k] = true;
		form.handleKeys(down, new boolean[21], new int[1]);
	}

	@Test
	public void focusSkipsCaptionsAndWrapsBothWays() {
		BaseForm form = new BaseForm();
		Link a = link("a", 20), b = link("b", 60);
		form.addItem(new TextItem("caption", 3, 0, 100, 20));
		form.addItem(a);
		form.addItem(new TextItem("caption", 3, 40, 100, 20));
		form.addItem(b);
		form.selectItem(a);
		key(form, 13);
		// Captions are skipped, and with two links key 13 goes from a to b and back to a, while
		// key 12 goes from a to b.
		assertTrue(form.isSelected(b));
		key(form, 13);
		assertTrue(form.isSelected(a));
		key(form, 12);
		assertTrue(form.isSelected(b));

		BaseForm single = new BaseForm();
		single.addItem(new TextItem("caption", 3, 0, 100, 20));
		single.addItem(a);
		single.selectItem(a);
		key(single, 13);
		// With a single focusable link, the key leaves the focus where it is.
		assertTrue(single.isSelected(a));
	}

	@Test
	public void scrollFollowsFocusDownAndStopsAtTheHeadingGoingUp() {
		EditScreen form = new EditScreen();
		TextItem heading = new TextItem("heading", 3, 0, 100, 20);
		form.addItem(heading);
		Link first = link("first", form.nextY);
		form.addItem(first);
		Link last = null;
		for (int i = 0; i < 20; i++)
			form.addItem(last = link("more", form.nextY));
		form.selectItem(last);
		// Focusing the last link scrolls just enough to show its bottom edge plus 15 pixels above
		// the screen's lower edge.
		assertEquals(BaseForm.screenY + last.y + last.height + 15 - BaseForm.screenHeight, form.scrollTarget);
		form.selectItem(first);
		// Going back up, the target stops 15 pixels above the heading, so the heading stays in
		// view.
		assertEquals(heading.y - 15, form.scrollTarget);

		form.locked = true;
		form.selectItem(last);
		// A locked form keeps its scroll target when the focus moves.
		assertEquals(heading.y - 15, form.scrollTarget);
	}

	@Test
	public void addItemMovesTheCursorOnlyDownward() {
		EditScreen form = new EditScreen();
		form.addItem(link("low", 50));
		// nextY is the lowest bottom seen so far: 50 + 20 = 70.
		assertEquals(70, form.nextY);
		form.addItem(link("beside", 10));
		// The second link ends at 10 + 20 = 30, which is above 70, so nextY stays at 70.
		assertEquals(70, form.nextY);
	}

	@Test
	public void aWordListShorterThanItsPopupPaints() {
		TextInput field = new TextInput();
		field.setBounds(3, 100, 100, 20);
		field.enableDictionary(true);
		field.setMatches(new String[] { "one", "two" });
		field.enterEditing(true);
		// The word list holds 2 matches, which is fewer than its popup holds, and painting must
		// not throw.
		field.paint(Image.createImage(240, 320).getGraphics());
	}

	@Test
	public void tabsShowOnlyTheOpenGroupUnderItsHeader() {
		EditScreen form = new EditScreen();
		form.setTabs(new String[] { "A", "B" });
		TextItem top = new TextItem("top", 3, 10, 100, 20);
		form.addItem(top);
		Link a = link("a", 0), b = link("b", 0);
		a.tag = 0;
		b.tag = 1;
		form.addItem(a);
		form.addItem(b);
		form.layoutItems();
		// While both tabs are closed, only the top item and the two tab headers are in the form,
		// and a and b are left out.
		assertEquals(3, form.items.size());
		assertEquals(40, form.tabs[0].y);
		assertEquals(40 + form.tabs[0].height, form.tabs[1].y);

		form.toggleTab(0);
		assertTrue(form.tabs[0].checked);
		assertSame(a, form.items.elementAt(2));
		// Opening tab A puts a right after its header, 1 pixel below it, pushes header B 10 pixels
		// below a, and focuses header A.
		assertEquals(40 + form.tabs[0].height + 1, a.y);
		assertEquals(a.y + a.height + 10, form.tabs[1].y);
		assertTrue(form.isSelected(form.tabs[0]));

		form.toggleTab(1);
		assertFalse(form.tabs[0].checked);
		assertFalse(form.items.contains(a));
		// Opening B closes A, takes a out and appends b last.
		assertSame(b, form.items.lastElement());

		form.toggleTab(1);
		assertEquals(3, form.items.size());
		key(form, 16);
		// Toggling B again closes it, and key 16 on the focused header opens it again.
		assertTrue(form.tabs[1].checked);
	}
}
