/*
 * Cancel of the buddy picker (TextInputScreen): gives the shared list back unfiltered to the buddy
 * list screen and closes the picker.
 */
package bitf.blog;

final class PickCancelListener implements Action {
	private final TextInputScreen screen;

	PickCancelListener(TextInputScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		screen.editor.filter("");
		screen.editor.parent = AppState.instance.buddyScreen;
		AppState.instance.closeScreen(screen);
	}
}
