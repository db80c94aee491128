package bitf.blog;

final class GoToScreenAction
  implements Action
{
  private MenuScreen screen;
  
  GoToScreenAction(MenuScreen screen)
  {
    this.screen = screen;
  }
  
  public final void execute()
  {
    // Closes the menu screen captured at construction.
    AppState.instance.closeScreen(this.screen);
  }
}
