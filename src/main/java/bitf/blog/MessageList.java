/*
 * The chat log of ParentScreen: each message is its sender and text wrapped to the width, drawn in
 * the colour of its style (AppState.textStyle; a bold style is drawn twice, a pixel apart), the own
 * and system ones (type 0) in the style's colour, others in the link colour. One message is
 * focused: up and down move the focus while the log has it and go to the form at either end;
 * scroll moves the view a row. getFocusedText is the focused message's text, getSelectedText the
 * same while the log itself has the focus, and nothing otherwise.
 */
package bitf.blog;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MessageList extends InputBase {
	private final Vector texts = new Vector();
	private final Vector rows = new Vector();
	private final Vector styles = new Vector();
	private int focus = -1;
	private int top;

	public MessageList(int x, int y, int width, int height) {
		setBounds(x, y, width, height);
	}

	public final void addMessage(String nick, String text, int type, int style) {
		texts.addElement(text);
		rows.addElement(TextUtil.wrapText(nick + ": " + text, width - 10));
		styles.addElement(new Integer(type == 0 ? style : Colors.getLinkColor()));
	}

	private int visibleRows() {
		return height / TextUtil.fontHeight();
	}

	// the first row of the message, counted over every message before it
	private int firstRow(int message) {
		int row = 0;
		for (int i = 0; i < message; i++)
			row += ((String[]) rows.elementAt(i)).length;
		return row;
	}

	public final void scrollToEnd() {
		focus = texts.size() - 1;
		top = firstRow(texts.size()) - visibleRows();
		if (top < 0)
			top = 0;
	}

	public final void scroll(int key) {
		if (key == 12 && top > 0)
			top--;
		if (key == 13 && top + visibleRows() < firstRow(texts.size()))
			top++;
	}

	public final boolean handleKey(int key) {
		if (key == 12 && focus > 0) {
			focus--;
			if (firstRow(focus) < top)
				top = firstRow(focus);
			return false;
		}
		if (key == 13 && focus < texts.size() - 1) {
			focus++;
			if (firstRow(focus + 1) > top + visibleRows())
				top = firstRow(focus + 1) - visibleRows();
			return false;
		}
		return true;
	}

	public final String getFocusedText() {
		return focus < 0 ? "" : (String) texts.elementAt(focus);
	}

	public final String getSelectedText() {
		return isFocused() ? getFocusedText() : "";
	}

	public final void paint(Graphics g) {
		int rowHeight = TextUtil.fontHeight();
		int row = 0;
		for (int i = 0; i < texts.size(); i++) {
			String[] lines = (String[]) rows.elementAt(i);
			int style = ((Integer) styles.elementAt(i)).intValue();
			for (int j = 0; j < lines.length; j++, row++) {
				if (row < top || row >= top + visibleRows())
					continue;
				int rowY = y + (row - top) * rowHeight;
				g.setColor(style & 0xffffff);
				if (i == focus && isFocused()) {
					g.setColor(Colors.getLinkColor());
					g.fillRect(x, rowY, width, rowHeight);
					g.setColor(0xffffff);
				}
				TextUtil.drawText(g, lines[j], x + 3, rowY, 0);
				if ((style >>> 24 & Font.STYLE_BOLD) != 0)
					TextUtil.drawText(g, lines[j], x + 4, rowY, 0);
			}
		}
	}
}
