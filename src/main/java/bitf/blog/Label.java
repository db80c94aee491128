/*
 * Single-line text item that can show an icon on the left. While focused, it slides over-long text
 * back and forth inside its clipped box. setText works out the scroll range, update moves the
 * offset each tick, and paint draws the text shifted by that offset.
 */
package bitf.blog;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Label extends InputBase {
	private String text = "";
	private int maxScroll;
	private int scrollOffset;
	private int scrollStep = 1;
	public int color;
	public Image icon;
	private int iconWidth = 0;

	public final void setText(String text) {
		this.text = text;
		int textWidth;
		// maxScroll is how far the text exceeds the inner width (width minus 4): width 100 and
		// text 130 px give 34. A value of -1 means the text fits.
		if((textWidth = TextUtil.stringWidth(text)) > super.width - 4) {
			this.maxScroll = textWidth - super.width + 4;
		} else {
			this.maxScroll = -1;
		}

	}

	public Label(String text, int x, int y, int width, int height) {
		super.x = x;
		super.y = y;
		super.width = width;
		super.height = height;
		this.setText(text);
	}

	public final boolean handleKey(int key) {
		return true;
	}

	public final void paint(Graphics g) {
		boolean focused = super.isFocused();
		if(this.icon != null) {
			g.drawImage(this.icon, super.x + 3, super.y + (super.height >> 1), Graphics.VCENTER | Graphics.LEFT);
			// iconWidth is measured only here, so update includes the icon in its bound only after
			// a first paint.
			this.iconWidth = this.icon.getWidth() + 3;
		}

		g.setColor(this.color);
		// When focused, the box is filled with the link colour and the text is drawn white.
		if(focused) {
			g.setColor(Colors.getLinkColor());
			g.fillRect(super.x + this.iconWidth, super.y, super.width - this.iconWidth, super.height);
			g.setColor(16777215);
		}

		// The clip's top never goes above Actionable.y.
		g.setClip(super.x + 2 + this.iconWidth, super.y + 1 > Actionable.y ? super.y + 1 : Actionable.y, super.width - 4 - this.iconWidth, super.height - 2);
		// This shift is undone by the matching translate after drawing.
		g.translate(-(this.scrollOffset - this.iconWidth), 0);
		TextUtil.drawText(g, this.text, super.x + 4, super.y + 1, 0);
		g.translate(this.scrollOffset - this.iconWidth, 0);
	}

	public final void paintFocus(Graphics g) {
	}

	public final void deselect() {
		this.scrollOffset = 0;
	}

	// Moves over-long text back and forth while the label is focused
	public final void tick() {
		if(this.maxScroll > 0 && this.isFocused()) {
			this.scrollOffset += this.scrollStep;
			// The offset bounces between -10 and maxScroll + iconWidth + 10, one pixel per tick,
			// overshooting each end by 10 pixels.
			if(this.scrollOffset >= this.maxScroll + this.iconWidth + 10 || this.scrollOffset <= -10) {
				this.scrollStep = -this.scrollStep;
			}
		}

	}

	public final String getText() {
		return this.text;
	}
}
