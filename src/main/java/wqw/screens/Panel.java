/*
 * Paints a fixed 18-pixel-high, non-focusable bar with its latest message over a filled
 * background; the message starts empty, so a new panel paints a blank bar until showMessage is
 * called.
 */
package wqw.screens;

import javax.microedition.lcdui.Graphics;

/**
 * A one-line status bar.
 */
public final class Panel extends BaseWidget {

    private String message = "";

    public Panel(int x, int y, int width) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = 18;
        this.focusable = false;
    }

    public void showMessage(String message) {
        this.message = message;
    }

    public void paint(Graphics g) {
        Game.drawBar(g, Game.lightColors[30], x, y, width, height);
        TextUtil.useNormalFont();
        TextUtil.drawText(g, message, x + 4, y + 2, 0);
    }
}
