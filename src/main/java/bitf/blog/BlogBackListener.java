/*
 * Leaves the page of blog entries.
 */
package bitf.blog;

final class BlogBackListener implements Action {
	private final BlogEntryScreen screen;

	BlogBackListener(BlogEntryScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		AppState.instance.showScreen(screen);
	}
}
