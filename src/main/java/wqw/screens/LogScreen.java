/*
 * Keeps one debug log Form, reached through getInstance, which the static log methods append to
 * only while Game.debugLog is set. The static entryCount caps the list: once 20 entries are
 * counted, the oldest item is removed before each append. The start-time line is not counted, so
 * the form settles at 21 items. Back returns to Game.canvas and runs closeListener if one is set;
 * Clear empties the form and restarts the count.
 */
package wqw.screens;

import hooks.CommandHook;

import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import client.core.com.asao.newola.main.OlaMIDlet;

public final class LogScreen extends Form
        implements CommandListener {

    private static LogScreen instance;
    private static Action closeListener;
    private static int entryCount = 0;

    @Override
    public void commandAction(Command cmd, Displayable d) {
        if (CommandHook.intercept(this, cmd, d))
            return;
        String label = cmd.getLabel();
        // Commands are matched by the literal labels the constructor gives them.
        if (label.equals("Back")) {
            OlaMIDlet.display.setCurrent(Game.canvas);
            LogScreen.onClose();
        } else if (label.equals("Clear")) {
            super.deleteAll();
            LogScreen.entryCount = 0;
            super.append(new StringBuffer()
                    .append("Start at ")
                    .append(new Date(System.currentTimeMillis()).toString())
                    .toString());
        }
    }

    public static void log(String text) {
        if (!Game.debugLog) {
            return;
        }
        // keep at most 20 entries
        if (LogScreen.entryCount >= 20) {
            // Removes index 0, which may be the start-time line rather than a logged entry.
            LogScreen.getInstance().delete(0);
        }
        getInstance().appendText(text);
        LogScreen.entryCount++;
    }

    public static void log(Exception e) {
        if (!Game.debugLog) {
            return;
        }
        if (LogScreen.entryCount >= 20) {
            LogScreen.getInstance().delete(0);
        }
        getInstance().appendError(e);
        LogScreen.entryCount++;
    }

    public static LogScreen getInstance() {
        if (instance == null) {
            instance = new LogScreen();
        }
        return instance;
    }

    private void appendText(String text) {
        if (text == null) {
            // A null text is logged as a fixed placeholder instead of failing.
            this.append(new StringItem("", "String is Null\n"));
        } else {
            this.append(new StringItem("", text + "\n"));
        }
    }

    private void appendError(Exception e) {
        // The trace goes to the console; the form gets only the exception's toString.
        e.printStackTrace();
        this.append(new StringItem("", e.toString()));
    }

    private static void onClose() {
        if (closeListener != null) {
            closeListener.run();
        }
    }

    public LogScreen() {
        super("All log");
        this.setCommandListener(this);
        this.addCommand(new Command("Back", Command.BACK, 1));
        this.addCommand(new Command("Clear", Command.OK, 1));
        this.append("Start at " + new Date(System.currentTimeMillis()).toString());
    }
}
