/*
 * A text shown as a plain row, edited in place: AddItemAction puts a TextInput with the text where
 * the row stands in its form, and RemoveItemHandler takes the text typed back and the row returns,
 * leaving the screen it was edited from.
 */
package bitf.blog;

import javax.microedition.lcdui.Graphics;

final class EditableRow extends InputBase {
	private String value = "";
	/** The screen the row was edited from. */
	BaseForm screen;

	static String getText(EditableRow box) {
		return box.value;
	}

	void setValue(String value) {
		this.value = value;
	}

	public final void paint(Graphics g) {
		g.setColor(0);
		TextUtil.drawText(g, value, x + 2, y + (height - TextUtil.fontHeight() >> 1), 0);
	}
}
