package bitf.blog;

final class CloseBuddyFormAction
  implements Action
{
  private final EditScreen screen;
  
  CloseBuddyFormAction(BuddyListScreen app, EditScreen screen)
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
