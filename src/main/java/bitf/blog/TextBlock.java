/*
 * A block of text wrapped to its width, as many rows as its height holds, with an image before it
 * when highlight is set. Select tells the listener.
 */
package bitf.blog;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class TextBlock extends InputBase {
	private final String[] rows;
	private final ActionListener listener;
	public Image highlight;

	TextBlock(String text, int x, int y, int width, int height, ActionListener listener) {
		setBounds(x, y, width, height);
		rows = TextUtil.wrapText(text, width - 6);
		this.listener = listener;
	}

	public final boolean handleKey(int key) {
		if (key != 16)
			return true;
		listener.onAction(this);
		return false;
	}

	public final void paint(Graphics g) {
		int tx = x + 3;
		if (highlight != null) {
			g.drawImage(highlight, tx, y + 1, Graphics.TOP | Graphics.LEFT);
			tx += highlight.getWidth() + 2;
		}
		if (borderColor != -1) {
			g.setColor(isFocused() ? Colors.getLinkColor() : borderColor);
			g.drawRect(x, y, width, height);
		}
		g.setColor(isFocused() ? Colors.getLinkColor() : 0);
		for (int i = 0; i < rows.length && (i + 1) * TextUtil.fontHeight() <= height; i++)
			TextUtil.drawText(g, rows[i], tx, y + 1 + i * TextUtil.fontHeight(), 0);
	}
}
