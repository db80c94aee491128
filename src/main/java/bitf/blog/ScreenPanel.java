/*
 * A panel the screen manager is handed to show (UiCallbacks.showScreen, showDetails).
 */
package bitf.blog;

public class ScreenPanel {
}
