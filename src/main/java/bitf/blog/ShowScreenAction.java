package bitf.blog;

final class ShowScreenAction
  implements UiAction
{
  private final EditScreen screen;
  
  ShowScreenAction(BuddyListScreen app, EditScreen screen)
  {
    this.screen = screen;
  }
  
  /**
   * Returns to the screen captured when this action was built.
   */
  public final void execute()
  {
    DictScreen.instance.show(this.screen);
  }
}
