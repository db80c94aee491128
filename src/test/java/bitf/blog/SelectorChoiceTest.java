/*
 * Drives a Selector and a Choice directly, after starting the app, by feeding raw key codes and
 * checking the index, the Selector's topIndex, the returned flags and the callbacks.
 */
package bitf.blog;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/** The keys of the drop-down Selector and of the left/right Choice. */
public class SelectorChoiceTest {
	private InputBase reported;

	@Before
	public void start() {
		Emulator.app();
	}

	@Test
	public void selectorOpensMovesWithinItsWindowAndSelectsOrRestores() {
		Selector selector = new Selector(new String[] { "a", "b", "c", "d", "e" }, 0, 0, 100, 20, 1);
		// The callback records the item that reports, so reported stays null until a selection is
		// confirmed.
		selector.init(item -> reported = item);
		assertTrue(selector.handleKey(13));
		assertNull(selector.leftCommand);

		selector.setIndex(1);
		// The right command acts on index 1, and topIndex moves to 1 as well.
		selector.rightCommand.action.execute();
		assertEquals(1, selector.topIndex);
		assertFalse(selector.handleKey(13));
		assertFalse(selector.handleKey(13));
		assertFalse(selector.handleKey(13));
		assertEquals(4, selector.getIndex());
		assertEquals(2, selector.topIndex);
		assertTrue(selector.handleKey(16));
		// The left command puts back index 1, the value from before the three moves, and reports
		// nothing.
		selector.leftCommand.action.execute();
		assertEquals(1, selector.getIndex());
		assertNull(reported);

		assertTrue(selector.handleKey('x'));
		// Two steps from index 1 stop at 0, with topIndex following it to 0.
		assertFalse(selector.handleKey(12));
		assertFalse(selector.handleKey(12));
		assertEquals(0, selector.getIndex());
		assertEquals(0, selector.topIndex);
		// Confirming reports the selector itself and clears the left command again.
		selector.rightCommand.action.execute();
		assertSame(selector, reported);
		assertEquals(0, selector.getIndex());
		assertNull(selector.leftCommand);
	}

	@Test
	public void choiceStepsAndWrapsWithTheSideKeysOnly() {
		Choice choice = new Choice(new String[] { "x", "y", "z" }, 0, 0, 100, 20);
		int[] changes = new int[1];
		choice.changeAction = () -> changes[0]++;
		// From "x", key 14 wraps to "z" and key 15 wraps back to "x"; each counts a change and
		// returns false, while key 13 returns true and changes nothing.
		assertFalse(choice.handleKey(14));
		assertEquals("z", choice.getSelected());
		assertFalse(choice.handleKey(15));
		assertEquals("x", choice.getSelected());
		assertTrue(choice.handleKey(13));
		assertEquals("x", choice.getSelected());
		assertEquals(2, changes[0]);
		assertTrue(new Choice(new String[0], 0, 0, 100, 20).handleKey(14));
	}
}
