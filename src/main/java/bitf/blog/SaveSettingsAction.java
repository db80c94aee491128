/*
 * Applies the chosen language through Preferences, sets optionEnabled only when index 0 is chosen,
 * then clears settingsOpen.
 */
package bitf.blog;

final class SaveSettingsAction implements Action {
	private SettingScreen owner;

	SaveSettingsAction(SettingScreen var1) {
		this.owner = var1;
	}

	public final void execute() {
		SettingScreen var1;
		Preferences.applySetting((var1 = this.owner).languageChoice.selectedIndex);
		var1 = this.owner;
		AppState.optionEnabled = var1.languageChoice.selectedIndex == 0;
		AppState.instance.settingsOpen = false;
		// the settings screen has no Back: OK closes it
		AppState.instance.closeScreen(this.owner);
	}
}
