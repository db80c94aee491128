package bitf.blog;

final class ShowScreenAction2 implements Action
{
    private final EditScreen screen;

    ShowScreenAction2(AppState a, EditScreen s)
    {
        this.screen = s;
    }

    public final void execute()
    {
        AppState.instance.showScreen(this.screen);
    }
}
