package bitf.blog;

final class ShowScreenAction
  implements Action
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
    AppState.instance.showScreen(this.screen);
  }
}
