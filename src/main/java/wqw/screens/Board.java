package wqw.screens;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The full-screen canvas. Its loop ticks and repaints the pop-up dialog when there is one, else
 * the current screen with its soft-key bar. Keys reach the screens as 12 up, 13 down, 14 left,
 * 15 right and 16 fire; the soft keys run the screen's left and right buttons.
 */
public final class Board extends Canvas implements Runnable {

    private static final int SOFT_LEFT = -6;
    private static final int SOFT_RIGHT = -7;
    // set when the canvas comes back; the loop then tells the screen that is current by then
    private boolean shownAgain = false;

    public Board() {
        setFullScreenMode(true);
    }

    public void run() {
        while (true) {
            if (shownAgain && Game.currentScreen != null) {
                shownAgain = false;
                Game.currentScreen.onShown();
            }
            Game.tick();
            repaint();
            serviceRepaints();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    protected void paint(Graphics g) {
        try {
            if (Game.popup != null) {
                Game.popup.draw(g);
            } else {
                draw(g);
            }
        } catch (OutOfMemoryError e) {
            Game.currentScreen.onLowMemory();
        }
    }

    // the current screen and its soft-key bar
    public void draw(Graphics g) {
        BaseScreen screen = Game.currentScreen;
        if (screen == null) {
            return;
        }
        screen.draw(g);
        int w = Game.getWidth();
        int h = Game.getHeight();
        Game.drawBar(g, Game.accentPalette[30], 0, h - 18, w, 18);
        TextUtil.useNormalFont();
        if (screen.leftButton != null) {
            TextUtil.drawText(g, screen.leftButton.label, 3, h - 16, 0);
        }
        if (screen.rightButton != null) {
            TextUtil.drawText(g, screen.rightButton.label, w - 3, h - 16, Graphics.TOP | Graphics.RIGHT);
        }
    }

    protected void keyPressed(int keyCode) {
        BaseScreen screen = Game.popup != null ? Game.popup : Game.currentScreen;
        if (screen == null) {
            return;
        }
        if (keyCode == SOFT_LEFT || keyCode == SOFT_RIGHT) {
            Button button = keyCode == SOFT_LEFT ? screen.leftButton : screen.rightButton;
            if (button != null && button.action != null) {
                button.action.run();
            }
            return;
        }
        int action = getGameAction(keyCode);
        int key = action == UP ? 12 : action == DOWN ? 13 : action == LEFT ? 14 : action == RIGHT ? 15 : action == FIRE ? 16 : 0;
        if (key != 0) {
            screen.onKey(key);
        }
    }

    protected void pointerPressed(int x, int y) {
        if (Game.popup == null && Game.currentScreen != null && y >= Game.getHeight() - 18) {
            keyPressed(x < Game.getWidth() / 2 ? SOFT_LEFT : SOFT_RIGHT);
        } else if (Game.popup != null) {
            Game.popup.onPointerPressed(x, y);
        } else if (Game.currentScreen != null) {
            Game.currentScreen.onPointerPressed(x, y);
        }
    }

    protected void showNotify() {
        shownAgain = true;
    }
}
