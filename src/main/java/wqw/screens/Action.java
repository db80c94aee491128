package wqw.screens;

/**
 * A piece of work hung on a button, a menu row, a dialog answer or a close event.
 */
public abstract class Action {

    public abstract void run();
}
