/*
 * Checks the change-password form against the server. form logs a fresh name in with password pw,
 * clicks through Settings to the password form and types the old, new and confirm fields. ok
 * submits with LEFT_SOFT. Afterwards the tests check which password the server accepts.
 */
package bitf.blog;

import static bitf.blog.Emulator.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** The settings' change-password form (record 182) against the stand-in. */
public class PasswordTest {

	/** Logs the name in (password pw), opens the form from the settings and types the three fields. */
	static EditScreen form(String name, String old, String password, String confirm) throws Exception {
		server();
		logIn(name);
		click(Strings.settingsLabel());
		await(SettingScreen.class);
		click(Strings.passwordLabel());
		EditScreen form = await(EditScreen.class);
		type(old);
		press(DOWN);
		type(password);
		press(DOWN);
		type(confirm);
		return form;
	}

	static void ok(EditScreen form) {
		press(LEFT_SOFT);
	}

	@Test
	public void afterAChangeOnlyTheNewPasswordLogsIn() throws Exception {
		ok(form("pat", "pw", "new1", "new1"));
		assertEquals("Your password is changed", message(await(InfoScreen.class)));
		// After the change, the old password is refused and only the new one logs in.
		assertEquals("Wrong email or password", LoginTest.login("pat@x", "pw"));
		assertEquals("Logged in as pat", LoginTest.login("pat@x", "new1"));
	}

	@Test
	public void theFormsChecksAndTheServersCheckOfTheOldPassword() throws Exception {
		EditScreen form = form("sam", "", "a", "a");
		// The three inputs are items 1, 3 and 5 of the form.
		TextInput old = (TextInput) form.items.elementAt(1), password = (TextInput) form.items.elementAt(3), confirm = (TextInput) form.items.elementAt(5);
		act(() -> form.selectItem(confirm));
		ok(form);
		// With the old password empty, submitting moves the focus back to it.
		assertTrue(form.isSelected(old));
		type("pw");
		// Mismatched passwords and empty ones both keep the form on top, focus the new-password
		// field and clear both fields.
		for (String[] pair : new String[][] { { "a", "b" }, { "", "" } }) {
			act(() -> {
				password.setText(pair[0]);
				confirm.setText(pair[1]);
			});
			ok(form);
			assertSame(form, top());
			assertTrue(form.isSelected(password));
			assertEquals("", password.getText() + confirm.getText());
		}
		act(() -> {
			old.setText("wrong");
			password.setText("c");
			confirm.setText("c");
		});
		ok(form);
		// A wrong old password passes the form's checks but is refused by the server, and pw still
		// logs in.
		assertEquals("Wrong old password", message(await(InfoScreen.class)));
		assertEquals("Logged in as sam", LoginTest.login("sam@x", "pw"));
	}
}
