package bitf.blog;

final class GoToScreenAction
  implements UiAction
{
  private MenuScreen screen;
  
  GoToScreenAction(MenuScreen screen)
  {
    this.screen = screen;
  }
  
  public final void execute()
  {
    // Switches to the menu screen captured at construction.
    DictScreen.instance.show(this.screen);
  }
}
