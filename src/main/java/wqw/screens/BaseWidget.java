package wqw.screens;

import javax.microedition.lcdui.Graphics;

/**
 * A control placed on a BaseScreen. The screen paints it after its own background, hands keys to
 * the focused control and touches to every control.
 */
public abstract class BaseWidget {

    public int x;
    public int y;
    public int width;
    public int height;
    public boolean focused = false;
    public boolean focusable = true;

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public abstract void paint(Graphics g);

    public String getName() {
        return null;
    }

    // called once per frame by the canvas loop
    public void update() {
    }

    public void layout() {
    }

    public void keyPressed(int key) {
    }

    public void keyReleased(int key) {
    }

    public void pointerPressed(int x, int y) {
    }

    public void pointerReleased(int x, int y) {
    }

    protected boolean contains(int px, int py) {
        return px >= x && px <= x + width && py >= y && py <= y + height;
    }
}
