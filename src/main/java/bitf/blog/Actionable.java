package bitf.blog;

/**
 * Receives the label chosen in a menu opened by AppState.showMenu. y is the top below which items
 * clip their text.
 */
public interface Actionable {
	int y = 0;

	void onMenuAction(String label);
}
