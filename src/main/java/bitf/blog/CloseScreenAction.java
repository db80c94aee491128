/*
 * Closes the form it was given through the shared screen manager each time it runs.
 */
package bitf.blog;

final class CloseScreenAction implements Action
{
    private final BaseForm screen;

    CloseScreenAction(AppState appState, BaseForm screen)
    {
        this.screen = screen;
    }

    public final void execute()
    {
        AppState.instance.closeScreen(this.screen);
    }
}
