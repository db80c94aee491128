/*
 * A focused row paints a panel behind its label, which is centred horizontally 3 pixels below the
 * top. Key 16 runs the action only while the row is focused.
 */
package wqw.screens;

import javax.microedition.lcdui.Graphics;

/**
 * A labelled row or dialog button; fire or a touch runs its action.
 */
public final class MenuItem extends BaseWidget {

    public String label;
    public Action action;

    public MenuItem(String label, Action action, int x, int y, int width, int height) {
        this.label = label;
        this.action = action;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void paint(Graphics g) {
        if (focused) {
            Game.drawPanel(g, x, y, width, height, 3);
        }
        TextUtil.useNormalFont();
        TextUtil.drawText(g, label, x + width / 2, y + 3, Graphics.TOP | Graphics.HCENTER);
    }

    public void keyPressed(int key) {
        if (focused && key == 16 && action != null) {
            action.run();
        }
    }

    public void pointerPressed(int x, int y) {
        // A touch inside the bounds runs the action whether or not the row is focused.
        if (contains(x, y) && action != null) {
            action.run();
        }
    }
}
