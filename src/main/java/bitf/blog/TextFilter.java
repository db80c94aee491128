/*
 * Cleans a chat line before it is sent: control characters (line breaks among them) go, and so
 * does the space at either end, so a line of blanks comes out empty.
 */
package bitf.blog;

public final class TextFilter {

	public static String clean(String text) {
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c >= ' ')
				out.append(c);
		}
		return out.toString().trim();
	}
}
