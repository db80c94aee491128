/*
 * Draws text in black and measures it with one shared current font, either a plain or a bold small
 * system font, and wraps text to a pixel width measured with that font.
 */
package wqw.screens;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text drawing with the current font: the normal font or the bold highlight font.
 */
public final class TextUtil {

    private static final Font normalFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private static final Font highlightFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    /**
     * Shared by every caller, so drawText, stringWidth and wrap use whichever font was set last;
     * widgets such as TextInput set it before drawing.
     */
    private static Font font = normalFont;

    public static void useNormalFont() {
        font = normalFont;
    }

    public static void useHighlightFont() {
        font = highlightFont;
    }

    public static void drawText(Graphics g, String text, int x, int y, int anchor) {
        g.setColor(0);
        g.setFont(font);
        // An anchor of 0 means top-left; any other value goes to drawString as it is.
        g.drawString(text, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
    }

    public static int stringWidth(String text) {
        return font.stringWidth(text);
    }

    // Native commands show the label as it is.
    public static String toCommandLabel(String label) {
        return label;
    }

    // Breaks text into lines no wider than width, at spaces where it can and at line feeds.
    public static String[] wrap(String text, int width) {
        Vector lines = new Vector();
        StringBuffer line = new StringBuffer();
        int start = 0;
        // Each pass takes the word up to the next space or line feed; for "a\nb" the first pass
        // ends the line at the feed, giving ["a", "b"].
        while (start <= text.length()) {
            int end = text.indexOf(' ', start);
            int feed = text.indexOf('\n', start);
            if (end < 0 || (feed >= 0 && feed < end)) {
                end = feed;
            }
            if (end < 0) {
                end = text.length();
            }
            String word = text.substring(start, end);
            // A word wider than width is not split; it stays whole on its own line.
            if (line.length() > 0 && stringWidth(line + " " + word) > width) {
                lines.addElement(line.toString());
                line.setLength(0);
            }
            line.append(line.length() > 0 ? " " : "").append(word);
            if (end < text.length() && text.charAt(end) == '\n') {
                lines.addElement(line.toString());
                line.setLength(0);
            }
            start = end + 1;
        }
        // Always adds the last line, so empty text returns one empty string.
        lines.addElement(line.toString());
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
