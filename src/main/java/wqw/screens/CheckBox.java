/*
 * A labelled toggle drawn as a 14-pixel box with the label to its right; it flips checked on key
 * 16 while focused, or on a pointer press inside its bounds.
 */
package wqw.screens;

import javax.microedition.lcdui.Graphics;

public final class CheckBox extends BaseWidget {

    public boolean checked = false;
    public String label = "";

    @Override
    public void paint(Graphics g) {
        if (this.focused) {
            Game.drawPanel(g, x - 6, y - 3,
                    width + 12, height + 6, 3);
        }
        Game.drawFrame(g, Game.accentPalette[30],
                x, y, 14, 14);
        g.setColor(Game.lineColor);
        g.drawRect(x + 2, y + 2, 9, 9);
        if (this.checked) {
            g.setColor(Game.accentPalette[35]);
            g.fillRect(x + 4, y + 4, 6, 6);
        }
        TextUtil.useNormalFont();
        TextUtil.drawText(g, this.label, x + 14 + 5,
                y,
                0);
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void keyPressed(int key) {
        if (this.focused && key == 16) {
            this.checked = !this.checked;
        }
    }

    @Override
    public void pointerPressed(int x, int y) {
        // Bounds are inclusive on both edges, so a press exactly on x + width still toggles.
        if (x < this.x || x > this.x + width) {
            return;
        }
        if (y < this.y || y > this.y + height) {
            return;
        }
        this.checked = !this.checked;
    }

    @Override
    public void pointerReleased(int x, int y) {
    }

    @Override
    public void update() {
    }

    public CheckBox(String label) {
        this.label = label;
        height = 14;
        // 19 covers the 14-pixel box plus the 5-pixel gap before the label, matching the label's x
        // in paint, so pointer hits include the text.
        width = 19 + TextUtil.stringWidth(label);
    }
}
