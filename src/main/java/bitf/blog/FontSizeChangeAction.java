/*
 * The settings screen's font size choice: the text changes size at once.
 */
package bitf.blog;

final class FontSizeChangeAction implements Action {
	private final SettingScreen screen;

	FontSizeChangeAction(SettingScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		Preferences.setFontSize(screen.fontSizeChoice.selectedIndex);
		AppState.instance.refresh();
	}
}
