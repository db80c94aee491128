/*
 * The settings screen's theme choice: the colours change at once.
 */
package bitf.blog;

final class ThemeChangeAction implements Action {
	private final SettingScreen screen;

	ThemeChangeAction(SettingScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		Colors.themeIndex = screen.themeChoice.selectedIndex;
		AppState.instance.refresh();
	}
}
