/*
 * Applies the chosen index through ChatMenuAction, sets optionEnabled only when index 0 is chosen,
 * then clears settingsOpen.
 */
package bitf.blog;

final class SaveSettingsAction implements Action {
	private SettingsPrompt owner;

	SaveSettingsAction(SettingsPrompt var1) {
		this.owner = var1;
	}

	public final void execute() {
		SettingsPrompt var1;
		ChatMenuAction.applySetting((var1 = this.owner).form.choice.selectedIndex);
		var1 = this.owner;
		AppState.optionEnabled = var1.form.choice.selectedIndex == 0;
		AppState.instance.settingsOpen = false;
	}
}
