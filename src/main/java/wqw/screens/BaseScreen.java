package wqw.screens;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * One screen of the canvas: its background (paint), its controls, its two soft keys and its key
 * handling. The canvas draws a screen only while ready is set.
 */
public abstract class BaseScreen {

    // the canvas size
    public int width = Game.getWidth();
    public int height = Game.getHeight();
    public boolean ready = true;
    // frames drawn since the screen was created
    public int frame = 0;
    public Button leftButton;
    public Button rightButton;
    protected Vector controls = new Vector();

    public abstract void paint(Graphics g);

    public void draw(Graphics g) {
        if (!ready) {
            return;
        }
        paint(g);
        for (int i = 0; i < controls.size(); i++) {
            ((BaseWidget) controls.elementAt(i)).paint(g);
        }
    }

    public void tick() {
        frame++;
        for (int i = 0; i < controls.size(); i++) {
            ((BaseWidget) controls.elementAt(i)).update();
        }
    }

    public void onLowMemory() {
        System.gc();
    }

    // called when the canvas is shown again, e.g. after a native form
    public void onShown() {
    }

    public void onKey(int key) {
        moveFocus(key);
        handleKey(key);
    }

    public void onPointerPressed(int x, int y) {
        for (int i = 0; i < controls.size(); i++) {
            ((BaseWidget) controls.elementAt(i)).pointerPressed(x, y);
        }
    }

    public void addControl(BaseWidget control) {
        controls.addElement(control);
    }

    // Up and left focus the previous control, down and right the next, wrapping round.
    public void moveFocus(int key) {
        stepFocus(key, true);
    }

    // Up and down walk the controls as rows of a form: the focus stops at the first and the last.
    public void pressButton(int key) {
        stepFocus(key, false);
    }

    // hands the key to the focused control
    public void handleKey(int key) {
        for (int i = 0; i < controls.size(); i++) {
            BaseWidget control = (BaseWidget) controls.elementAt(i);
            if (control.focused) {
                control.keyPressed(key);
                return;
            }
        }
    }

    private void stepFocus(int key, boolean wrap) {
        int step = key == 12 || key == 14 ? -1 : key == 13 || key == 15 ? 1 : 0;
        int n = controls.size();
        int current = -1;
        for (int i = 0; i < n; i++) {
            if (((BaseWidget) controls.elementAt(i)).focused) {
                current = i;
            }
        }
        if (step == 0 || current < 0) {
            return;
        }
        for (int k = 1; k < n; k++) {
            int i = current + k * step;
            if (wrap) {
                i = (i + n) % n;
            } else if (i < 0 || i >= n) {
                return;
            }
            BaseWidget next = (BaseWidget) controls.elementAt(i);
            if (next.focusable) {
                ((BaseWidget) controls.elementAt(current)).setFocused(false);
                next.setFocused(true);
                return;
            }
        }
    }
}
