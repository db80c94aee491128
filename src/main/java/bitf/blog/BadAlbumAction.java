/*
 * Sends the fixed text "Bad Photo Album" to the album owner's nick through DataStore, then shows
 * "Done".
 */
package bitf.blog;

final class BadAlbumAction implements Action
{
    private PhotoScreen album;

    BadAlbumAction(PhotoScreen album)
    {
        this.album = album;
    }

    public final void execute()
    {
        DataStore.sendMessage(this.album.nick, "Bad Photo Album");
        AppState.instance.showMessage("Done");
    }
}
