/*
 * Shows one item of a list in a framed line, with arrows at both ends and an optional caption
 * drawn 15 pixels above the frame. onKey steps the selection with wrap-around, and a touch on the
 * left or right half of the frame steps it back or forward.
 */
package wqw.screens;

import javax.microedition.lcdui.Graphics;

/**
 * One line that shows the selected item between arrows; left and right step through the items.
 */
public final class ChoiceList extends BaseWidget {

    public String[] items;
    public String label;
    public int selected = 0;

    public ChoiceList(String[] items, String label, int x, int y, int width, int height) {
        this.items = items;
        this.label = label;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * When several items match, the last one wins; with no match the selection stays as it was.
     */
    public void setSelected(String item) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(item)) {
                selected = i;
            }
        }
    }

    public void paint(Graphics g) {
        TextUtil.useNormalFont();
        if (label.length() > 0) {
            TextUtil.drawText(g, label, x, y - 15, 0);
        }
        Game.drawFrame(g, focused ? Game.accentPalette[20] : Game.darkColors[20], x, y, width, height);
        TextUtil.drawText(g, "<", x + 3, y + 3, 0);
        TextUtil.drawText(g, ">", x + width - 3, y + 3, Graphics.TOP | Graphics.RIGHT);
        if (items.length > 0) {
            TextUtil.drawText(g, items[selected], x + width / 2, y + 3, Graphics.TOP | Graphics.HCENTER);
        }
    }

    public void onKey(int key) {
        if (items.length == 0) {
            return;
        }
        if (key == 14) {
            // Adding items.length before subtracting keeps the index non-negative: with 3 items, 0
            // steps back to (0+3-1)%3 = 2.
            selected = (selected + items.length - 1) % items.length;
        } else if (key == 15) {
            selected = (selected + 1) % items.length;
        }
    }

    public void pointerPressed(int x, int y) {
        if (contains(x, y)) {
            onKey(x < this.x + width / 2 ? 14 : 15);
        }
    }
}
