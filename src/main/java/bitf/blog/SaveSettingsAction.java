/*
 * Applies the chosen language through Preferences, sets optionEnabled only when index 0 is chosen,
 * then clears settingsOpen.
 */
package bitf.blog;

final class SaveSettingsAction implements Action {
	private SettingScreen owner;

	SaveSettingsAction(SettingScreen owner) {
		this.owner = owner;
	}

	public final void execute() {
		Preferences.applySetting(this.owner.languageChoice.selectedIndex);
		AppState.optionEnabled = this.owner.languageChoice.selectedIndex == 0;
		AppState.instance.settingsOpen = false;
		// the settings screen has no Back: OK closes it
		AppState.instance.closeScreen(this.owner);
	}
}
