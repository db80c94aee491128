package wqw.screens;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

import client.core.com.asao.newola.main.OlaMIDlet;
import server.OlaServer;

/**
 * Test helper: starts the server stand-in on a free port and OlaMIDlet in MicroEmulator's
 * headless launcher, once per test JVM, and presses keys on the canvas.
 */
final class Ola {

    static OlaServer server;

    static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        server = new OlaServer(0);
        new Thread(server::serve).start();
        System.setProperty("server.port", String.valueOf(server.port()));
        Headless.main(new String[]{"--resizableDevice", "240", "320", "--rms", "memory",
                "--appclassloader", "system", OlaMIDlet.class.getName()});
        await(() -> Game.currentScreen instanceof StartScreen);
    }

    // back to a fresh login screen, as the MIDlet shows it
    static void reset() {
        Game.hidePopup();
        Game.startScreen = new StartScreen();
        Game.show(Game.startScreen, false);
    }

    static void key(int gameAction) {
        Game.canvas.keyPressed(Game.canvas.getKeyCode(gameAction));
    }

    static void softKey(boolean left) {
        Game.canvas.keyPressed(left ? -6 : -7);
    }

    static void fire() {
        key(Canvas.FIRE);
    }

    // draws what the canvas shows now
    static void paint() {
        Game.canvas.paint(Image.createImage(Game.getWidth(), Game.getHeight()).getGraphics());
    }

    static String popupText() {
        return Game.popup == null ? null : String.join(" ", Game.popup.lines);
    }

    interface Condition {
        boolean holds();
    }

    static void await(Condition condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.holds(); i++) {
            Thread.sleep(50);
        }
        if (!condition.holds()) {
            throw new AssertionError("condition not reached");
        }
    }
}
