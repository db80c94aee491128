package wqw.screens;

/**
 * A labelled action: a soft key of a screen or a row of a Menu.
 */
public final class Button {

    public String label;
    public Action action;

    public Button(String label, Action action) {
        this.label = label;
        this.action = action;
    }
}
