package bitf.blog;

/**
 * Told when an item (a link, a button, a text input) is activated.
 */
public interface ActionListener {
	void onAction(InputBase item);
}
