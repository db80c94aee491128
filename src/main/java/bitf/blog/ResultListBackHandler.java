/*
 * Leaves the page of search results.
 */
package bitf.blog;

final class ResultListBackHandler implements Action {
	private final ResultListScreen screen;

	ResultListBackHandler(ResultListScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		AppState.instance.showScreen(screen);
	}
}
