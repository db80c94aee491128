/*
 * Closes the photo screen it was given, through AppState, when executed.
 */
package bitf.blog;

final class ShowFormAction implements Action
{
    private PhotoScreen photoScreen;

    ShowFormAction(PhotoScreen photoScreen)
    {
        this.photoScreen = photoScreen;
    }

    public final void execute()
    {
        AppState.instance.closeScreen(this.photoScreen);
    }
}
