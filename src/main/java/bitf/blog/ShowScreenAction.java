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
   * Closes the form captured when this action was built.
   */
  public final void execute()
  {
    AppState.instance.closeScreen(this.screen);
  }
}
