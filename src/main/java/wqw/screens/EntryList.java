/*
 * Draws a scrolling list of entries, 16 pixels a row, and highlights the selected row on a panel
 * only while the list has focus. keyPressed moves the selection by one without wrapping, then
 * shifts first so the selection stays among the rows that fit.
 */
package wqw.screens;

import javax.microedition.lcdui.Graphics;

/**
 * A list of entries, one 16-pixel row each; up and down move the selection, and the rows shown
 * follow it.
 */
public final class EntryList extends BaseWidget {

    public Entry[] entries;
    public int selected = 0;
    // the first row shown
    public int first = 0;

    public EntryList(Entry[] entries, int x, int y, int width, int height) {
        this.entries = entries;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public Entry getSelected() {
        // An empty list has no selection and yields null.
        return entries.length == 0 ? null : entries[selected];
    }

    public boolean isRegistered(String name) {
        for (int i = 0; i < entries.length; i++) {
            if (entries[i].name.equals(name)) {
                return true;
            }
        }
        return false;
    }

    public String[] getNames() {
        String[] names = new String[entries.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = entries[i].name;
        }
        return names;
    }

    public void paint(Graphics g) {
        TextUtil.useNormalFont();
        for (int i = first; i < entries.length && (i - first + 1) * 16 <= height; i++) {
            if (focused && i == selected) {
                Game.drawPanel(g, x, y + (i - first) * 16, width, 16, 3);
            }
            TextUtil.drawText(g, entries[i].name, x + 4, y + (i - first) * 16 + 2, 0);
        }
    }

    public void keyPressed(int key) {
        if (key == 12 && selected > 0) {
            selected--;
        } else if (key == 13 && selected < entries.length - 1) {
            selected++;
        }
        // Scrolls just enough to keep the selection visible: with height 48 (3 rows), first 0 and
        // selected 3 gives max(min(0,3), 3-3+1) = 1; going back to 0 gives max(min(1,0), -2) = 0.
        first = Math.max(Math.min(first, selected), selected - height / 16 + 1);
    }
}
