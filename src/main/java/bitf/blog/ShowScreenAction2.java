package bitf.blog;

final class ShowScreenAction2 implements Action
{
    private final BaseForm screen;

    ShowScreenAction2(AppState a, BaseForm s)
    {
        this.screen = s;
    }

    public final void execute()
    {
        AppState.instance.showScreen(this.screen);
    }
}
