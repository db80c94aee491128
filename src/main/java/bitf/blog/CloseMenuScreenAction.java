package bitf.blog;

final class CloseMenuScreenAction
  implements Action
{
  private MenuScreen screen;
  
  CloseMenuScreenAction(MenuScreen screen)
  {
    this.screen = screen;
  }
  
  public final void execute()
  {
    // Closes the menu screen captured at construction.
    AppState.instance.closeScreen(this.screen);
  }
}
