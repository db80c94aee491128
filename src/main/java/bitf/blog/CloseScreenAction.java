package bitf.blog;

final class CloseScreenAction implements Action
{
    private final BaseForm screen;

    CloseScreenAction(AppState a, BaseForm s)
    {
        this.screen = s;
    }

    public final void execute()
    {
        AppState.instance.closeScreen(this.screen);
    }
}
