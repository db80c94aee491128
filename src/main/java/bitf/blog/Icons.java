/*
 * The small icons of the search results: gender (0 male, 1 female) and level (0 to 4).
 */
package bitf.blog;

import java.io.IOException;

import javax.microedition.lcdui.Image;

final class Icons {
	static final Image[] genderIcons = load("/gender", 2);
	static final Image[] levelIcons = load("/level", 5);

	private static Image[] load(String name, int count) {
		Image[] icons = new Image[count];
		for (int i = 0; i < count; i++) {
			try {
				icons[i] = Console.loadImage(name + i + ".png", -69, 0);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return icons;
	}
}
