/*
 * Action that closes the given edit screen through the screen manager.
 */
package bitf.blog;

final class CloseAction implements Action {

	CloseAction(SettingScreen settingScreen, EditScreen editScreen) {
		this.screen = editScreen;
	}

	private final EditScreen screen;

	public final void execute() {
		AppState.instance.closeScreen(screen);
	}
}
