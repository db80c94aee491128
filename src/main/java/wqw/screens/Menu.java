/*
 * The menu captures the screen that is current when it is built and paints it underneath, so it
 * must be built before it is shown. add stacks rows downward from the top edge, and only the first
 * row added starts focused. Key 16 or a tap on a row calls choose, which runs the focused row's
 * action and then onClose. Keys 12 and 13 go to moveFocus, or to pressButton when wrapping is off;
 * every other key becomes 0 first.
 */
package wqw.screens;

import javax.microedition.lcdui.Graphics;

/**
 * A pop-up list of 19-pixel rows over the screen it was opened from. Choosing a row runs the
 * row's action and then the menu's close action; Back runs only the close action. A divider is
 * drawn above each row listed in dividerRows.
 */
public final class Menu extends BaseScreen {

    /**
     * Row height in pixels; the body is rows times 19 high, so three rows give 57.
     */
    private static final int ROW = 19;
    private final int left;
    private final int top;
    private final int menuWidth;
    private final Action onClose;
    private final BaseScreen below;
    public int[] dividerRows = new int[0];
    public boolean wrapping = true;

    public Menu(int x, int y, int width, Action onClose) {
        this.left = x;
        this.top = y;
        this.menuWidth = width;
        this.onClose = onClose;
        this.below = Game.currentScreen;
        leftButton = new Button(Strings.getInstance().okLabel, new Action() {
            public void run() {
                choose();
            }
        });
        rightButton = new Button(Strings.getInstance().backLabel, onClose);
    }

    public void add(Button button) {
        // Each row's y follows the rows already added: the third row, added when two exist, sits
        // at top + 38.
        MenuItem row = new MenuItem(button.label, button.action, left, top + controls.size() * ROW, menuWidth, ROW);
        row.setFocused(controls.isEmpty());
        addControl(row);
    }

    public void paint(Graphics g) {
        if (below != null) {
            below.draw(g);
        }
        g.setColor(Game.lightColors[30]);
        g.fillRect(left, top, menuWidth, controls.size() * ROW);
        Game.drawFrame(g, Game.darkColors[20], left, top, menuWidth, controls.size() * ROW);
        g.setColor(Game.lineColor);
        for (int i = 0; i < dividerRows.length; i++) {
            // Each divider lies on the top edge of the row with that index, inset 2 pixels on the
            // left and 3 on the right. The entries {2, 4} draw lines at top + 38 and top + 76.
            g.drawLine(left + 2, top + dividerRows[i] * ROW, left + menuWidth - 3, top + dividerRows[i] * ROW);
        }
    }

    public void onKey(int key) {
        int upDown = key == 12 || key == 13 ? key : 0;
        if (key == 16) {
            choose();
        } else if (wrapping) {
            moveFocus(upDown);
        } else {
            pressButton(upDown);
        }
    }

    public void onPointerPressed(int x, int y) {
        for (int i = 0; i < controls.size(); i++) {
            BaseWidget row = (BaseWidget) controls.elementAt(i);
            // The first row containing the point wins; a tap outside every row does nothing and
            // does not close the menu.
            if (row.contains(x, y)) {
                focus(i);
                choose();
                return;
            }
        }
    }

    private void focus(int index) {
        for (int i = 0; i < controls.size(); i++) {
            ((BaseWidget) controls.elementAt(i)).setFocused(i == index);
        }
    }

    /**
     * onClose runs after the row's action, even when no row is focused or the focused row's action
     * is null. This order lets a row set state that the close action reads: the left menu's sixth
     * row opens the form menu, which sets pendingExit, so the left menu's close action clears the
     * flag instead of showing the main menu.
     */
    private void choose() {
        for (int i = 0; i < controls.size(); i++) {
            MenuItem row = (MenuItem) controls.elementAt(i);
            if (row.focused && row.action != null) {
                row.action.run();
            }
        }
        onClose.run();
    }
}
