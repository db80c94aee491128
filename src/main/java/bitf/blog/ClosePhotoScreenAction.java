package bitf.blog;

final class ClosePhotoScreenAction implements Action
{
    private PhotoScreen photoScreen;

    ClosePhotoScreenAction(PhotoScreen photoScreen)
    {
        this.photoScreen = photoScreen;
    }

    public final void execute()
    {
        AppState.instance.closeScreen(this.photoScreen);
    }
}
