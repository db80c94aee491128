package client.core.com.asao.newola.main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import wqw.screens.Game;
import wqw.screens.StartScreen;

/**
 * The start: sets up Game, puts its canvas on the display and shows the login screen.
 */
public final class OlaMIDlet extends MIDlet {

    public static OlaMIDlet instance;
    public static Display display;

    protected void startApp() {
        if (instance != null) {
            return;
        }
        instance = this;
        display = Display.getDisplay(this);
        Game.init();
        display.setCurrent(Game.canvas);
        Game.startScreen = new StartScreen();
        Game.show(Game.startScreen, false);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
