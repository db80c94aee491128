/*
 * The settings kept in the record store (T50MMidlet's "vh" + "settings", a byte each: theme,
 * language, font size and keypad mode). Read and applied at the start; the settings screen's
 * choices apply at once and its OK keeps them all.
 */
package bitf.blog;

import javax.microedition.lcdui.Font;

final class Preferences {
	// the seven font sizes offered, over the three a phone has
	private static final int[] sizes = { Font.SIZE_SMALL, Font.SIZE_SMALL, Font.SIZE_SMALL, Font.SIZE_MEDIUM, Font.SIZE_MEDIUM, Font.SIZE_LARGE, Font.SIZE_LARGE };
	private static int fontSize;

	/** The theme's index; before one is chosen the default palette shows and the first is offered. */
	static int getThemeIndex() {
		return Colors.themeIndex < 3 ? Colors.themeIndex : 0;
	}

	static int getLanguageIndex() {
		return Strings.language;
	}

	static int getFontSizeIndex() {
		return fontSize;
	}

	static int getModeIndex() {
		return TextInput.keypadMode;
	}

	/** The text takes the font of the size, and the bars and rows its height. */
	static void setFontSize(int index) {
		fontSize = index;
		TextUtil.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, sizes[index]);
		AppState.metrics();
	}

	/** Applies the settings kept, when there are any. */
	static void load() {
		byte[] data = T50MMidlet.readRecord("settings");
		if (data != null) {
			Colors.themeIndex = data[0];
			Strings.language = data[1];
			setFontSize(data[2]);
			TextInput.setKeypadMode(data[3]);
		}
	}

	/** The language chosen takes effect, and every setting is kept. */
	static void applySetting(int language) {
		Strings.language = language;
		T50MMidlet.writeRecord("settings", new byte[] { (byte) Colors.themeIndex, (byte) language, (byte) fontSize, (byte) TextInput.keypadMode });
	}
}
