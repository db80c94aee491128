/*
 * The settings screen's keypad choice: the text fields take the keypad layout at once (phone
 * keypad: space on 0; full keyboard: space on *).
 */
package bitf.blog;

final class ModeChangeAction implements Action {
	private final SettingScreen screen;

	ModeChangeAction(SettingScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		TextInput.setKeypadMode(screen.modeChoice.selectedIndex);
	}
}
