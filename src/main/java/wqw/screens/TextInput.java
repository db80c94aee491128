/*
 * Draws a labelled single-line field and hands the editing to a full-screen native TextBox. Fire
 * on the focused field or a touch inside it calls edit(), which sets editing and switches the
 * display to the editor. commandAction then copies the typed text into value on OK, keeps the old
 * value otherwise, and switches the display back to the game canvas. Mode 2 paints one star per
 * character and opens the editor as a password box.
 */
package wqw.screens;

import hooks.CommandHook;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import client.core.com.asao.newola.main.OlaMIDlet;

/**
 * A one-line text box with its label above it. Fire or a touch opens the device's text editor;
 * editing is set while that editor is open. Mode 2 hides the text behind stars.
 */
public final class TextInput extends BaseWidget implements CommandListener {

    public String label;
    public String value;
    public int mode;
    public boolean editing = false;
    private TextBox editor;

    public TextInput(String label, String value, int x, int y, int width, int mode) {
        this.label = label;
        this.value = value;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = 20;
        this.mode = mode;
    }

    public void paint(Graphics g) {
        TextUtil.useNormalFont();
        // The label sits 15 pixels above y, outside the 20-pixel height the widget reports.
        if (label.length() > 0) {
            TextUtil.drawText(g, label, x, y - 15, 0);
        }
        g.setColor(0xFFFFFF);
        g.fillRect(x, y, width, height);
        Game.drawFrame(g, focused ? Game.accentPalette[20] : Game.darkColors[20], x, y, width, height);
        String shown = value == null ? "" : value;
        if (mode == 2) {
            StringBuffer stars = new StringBuffer();
            for (int i = 0; i < shown.length(); i++) {
                stars.append('*');
            }
            shown = stars.toString();
        }
        // Clips to the box so that text wider than the box is cut off at its edge, then restores a
        // full-screen clip for later painting.
        g.setClip(x, y, width, height);
        TextUtil.drawText(g, shown, x + 3, y + 3, 0);
        g.setClip(0, 0, Game.getWidth(), Game.getHeight());
    }

    public void keyPressed(int key) {
        if (focused && key == 16) {
            edit();
        }
    }

    public void pointerPressed(int x, int y) {
        if (contains(x, y)) {
            edit();
        }
    }

    private void edit() {
        editing = true;
        // The editor holds at most 100 characters and starts from the current value; a null value
        // opens it empty.
        editor = new TextBox(label, value, 100, mode == 2 ? TextField.PASSWORD : TextField.ANY);
        editor.addCommand(new Command(Strings.getInstance().okLabel, Command.OK, 1));
        editor.addCommand(new Command(Strings.getInstance().backLabel, Command.BACK, 1));
        editor.setCommandListener(this);
        OlaMIDlet.display.setCurrent(editor);
    }

    public void commandAction(Command cmd, Displayable d) {
        // A hook that returns true consumes the command, leaving editing set and the editor on
        // screen.
        if (CommandHook.intercept(this, cmd, d))
            return;
        if (cmd.getCommandType() == Command.OK) {
            value = editor.getString();
        }
        editing = false;
        editor = null;
        OlaMIDlet.display.setCurrent(Game.canvas);
    }
}
