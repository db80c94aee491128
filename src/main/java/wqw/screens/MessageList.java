package wqw.screens;

import java.util.Vector;

/**
 * The lines of a chat transcript, each starting with its one-character colour prefix.
 */
public final class MessageList {

    public int count = 0;
    public Vector lines = new Vector();

    public void add(String line) {
        lines.addElement(line);
        count++;
    }
}
