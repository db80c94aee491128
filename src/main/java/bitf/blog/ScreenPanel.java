/*
 * A panel the screen manager is handed to show (UiCallbacks.showScreen, showDetails). Its mode is
 * 0 while collapsed, 1 while expanded (ToggleViewAction switches it).
 */
package bitf.blog;

public class ScreenPanel {
	public int mode;

	public void expand() {
		mode = 1;
	}

	public void collapse() {
		mode = 0;
	}
}
