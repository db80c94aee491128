/*
 * Covers the start of the app: typing into the login form and going back, the registration form's
 * share and recovery menu, and the stack handling of message, menu and confirm screens. app()
 * gives a fresh start for each test, and the size of the item stack shows what opened and what
 * closed.
 */
package bitf.blog;

import static bitf.blog.Emulator.*;
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** The jobs of the start: the login screen, the registration form, the screen stack. */
public class StartTest {
	// the registration form opens a session with the server
	@BeforeClass
	public static void startServer() throws Exception {
		server();
	}

	@Test
	public void loginFormTakesFocusTypingAndBack() {
		app();
		ListScreen start = (ListScreen) top();
		assertEquals("T50M", start.title);
		// Two DOWN presses leave the start screen's selection at 0, so FIRE opens the first entry.
		press(DOWN);
		press(DOWN);
		assertEquals(0, start.selected);
		press(FIRE);
		waitFor(() -> top() != start);
		BaseForm form = top();
		// The form that opens gives focus to the start screen's own email input, so the typed text
		// ends up in that input.
		assertTrue(form.isSelected(start.emailInput));
		type("ann@x");
		press(DOWN);
		assertTrue(form.isSelected(start.passwordInput));
		type("pw");
		assertEquals("ann@x", start.emailInput.getText());
		assertEquals("pw", start.passwordInput.getText());
		// The right soft key leaves the form and brings back the same start screen.
		press(RIGHT_SOFT);
		assertSame(start, top());
	}

	@Test
	public void registrationShareMenuAndRecoveryShowTheirResults() {
		app();
		press(DOWN);
		press(FIRE);
		waitFor(() -> top() instanceof AccountForm);
		AccountForm form = (AccountForm) top();
		// After the name is typed, four DOWN presses and FIRE reach the button that opens the
		// share and recovery menu.
		type("bob");
		for (int i = 0; i < 4; i++)
			press(DOWN);
		press(FIRE);
		waitFor(() -> top() instanceof MenuForm);
		press(FIRE);
		waitFor(() -> top() instanceof InfoScreen);
		// The share entry shows an SMS link whose body ends with the typed name.
		assertEquals("sms:?body=" + Strings.shareText() + "bob", message(top()));
		press(FIRE);
		assertSame(form, top());
		press(DOWN);
		press(FIRE);
		waitFor(() -> top() instanceof InfoScreen);
		// The second entry of the menu shows a recovery SMS that carries the typed name.
		assertEquals("sms:?body=vhn pass bob", message(top()));
	}

	@Test
	public void messageAndMenuOpenAnswerAndCloseOnTheStack() {
		AppState app = app();
		app.showMessage("saved");
		// A message adds one screen to the stack, and FIRE closes it again.
		assertEquals(2, app.items.size());
		press(FIRE);
		assertEquals(1, app.items.size());

		Vector labels = new Vector();
		labels.addElement("one");
		labels.addElement("two");
		String[] chosen = new String[1];
		app.showMenu(labels, 1, label -> chosen[0] = label);
		// The right soft key closes the menu without calling the callback.
		press(RIGHT_SOFT);
		assertEquals(1, app.items.size());
		assertNull(chosen[0]);
		app.showMenu(labels, 1, label -> chosen[0] = label);
		// FIRE chooses index 1, the preselected "two", and closes the menu.
		press(FIRE);
		waitFor(() -> chosen[0] != null);
		assertEquals("two", chosen[0]);
		assertEquals(1, app.items.size());
	}

	@Test
	public void aConfirmBoxRunsItsActionOnYesOnlyAndCloses() {
		AppState app = app();
		int[] runs = new int[1];
		app.showConfirm("Sure?", () -> runs[0]++);
		assertEquals(2, app.items.size());
		// DOWN moves off the yes button, so FIRE closes the box without running the action.
		press(DOWN);
		press(FIRE);
		waitFor(() -> app.items.size() == 1);
		assertEquals(0, runs[0]);
		app.showConfirm("Sure?", () -> runs[0]++);
		press(FIRE);
		waitFor(() -> app.items.size() == 1);
		assertEquals(1, runs[0]);
	}
}
