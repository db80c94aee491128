/*
 * Asks for the first page of the own blog, or of the own album; the reply opens it.
 */
package bitf.blog;

final class OwnPageAction implements Action {
	private final boolean album;

	OwnPageAction(boolean album) {
		this.album = album;
	}

	public final void execute() {
		AppState.dismiss();
		if (album)
			DataStore.load(DataKeys.ownNick, 0);
		else
			DataStore.openPage(DataKeys.ownNick, 0);
	}
}
