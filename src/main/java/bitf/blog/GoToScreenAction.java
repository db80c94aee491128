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
    // Switches to the menu screen captured at construction.
    AppState.instance.showScreen(this.screen);
  }
}
