/*
 * Changes settings for "sue" and checks that the theme, font size and keypad mode apply at once,
 * while the language changes only on OK. It then resets those statics to fresh-start values and
 * calls startApp, checking that the saved values come back and that a new SettingScreen shows them
 * selected.
 */
package bitf.blog;

import static bitf.blog.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Font;

import org.junit.Test;

/** The settings screen of "sue": what changes at once, what OK keeps for a new start of the MIDlet. */
public class SettingsTest {
	static final int LEFT = -3, RIGHT = -4;

	/**
	 * The choice is selected first so that the key press goes to it.
	 */
	static void step(SettingScreen settings, Choice choice, int key) {
		act(() -> settings.selectItem(choice));
		press(key);
	}

	@Test
	public void themeFontSizeAndModeChangeAtOnceAndOkKeepsAllForARestart() throws Exception {
		server();
		AppState app = logIn("sue");
		click(Strings.settingsLabel());
		SettingScreen settings = await(SettingScreen.class);
		// The first press goes to the choice that is selected when the screen opens, and it moves
		// the theme to 1.
		press(RIGHT);
		assertEquals(1, Colors.themeIndex);
		step(settings, settings.fontSizeChoice, LEFT);
		assertEquals(Font.SIZE_LARGE, TextUtil.font.getSize());
		// The top of the screen area follows the font: its height plus 4.
		assertEquals(TextUtil.fontHeight() + 4, BaseForm.screenY);
		step(settings, settings.modeChoice, RIGHT);
		assertEquals(1, TextInput.keypadMode);
		step(settings, settings.languageChoice, RIGHT);
		// The language is still 0 until FIRE confirms the screen.
		assertEquals(0, Strings.language);
		press(FIRE);
		assertEquals(1, Strings.language);
		assertTrue(top() instanceof HomeScreen);

		// a new start, with the values a fresh start has
		Colors.themeIndex = 3;
		Strings.language = 0;
		TextInput.setKeypadMode(0);
		Preferences.setFontSize(0);
		act(() -> app.running = false);
		T50MMidlet.instance.startApp();
		assertEquals(1, Colors.themeIndex);
		assertEquals(1, Strings.language);
		assertEquals(1, TextInput.keypadMode);
		assertEquals(Font.SIZE_LARGE, TextUtil.font.getSize());
		SettingScreen shown = new SettingScreen();
		// A new screen takes its initial selections from the restored settings.
		assertEquals("1 1 6 1", shown.themeChoice.selectedIndex + " " + shown.languageChoice.selectedIndex + " " + shown.fontSizeChoice.selectedIndex + " "
				+ shown.modeChoice.selectedIndex);
	}
}
