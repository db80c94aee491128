package wqw.screens;

/**
 * The device's character encoding; its name, e.g. "UTF-8", is shown in the About text.
 */
public final class FontMap {

    private static FontMap instance;
    private final String encoding = System.getProperty("microedition.encoding");

    public static FontMap getInstance() {
        if (instance == null) {
            instance = new FontMap();
        }
        return instance;
    }

    public String toString() {
        return encoding;
    }
}
