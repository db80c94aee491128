/*
 * Shows the given photo comment screen on AppState.instance when performed.
 */
package bitf.blog;

final class OpenItemAction implements Action { 
  private PhotoCommentScreen screen;
  
  OpenItemAction(final PhotoCommentScreen screen){
    this.screen = screen;
  }
  
  public final void execute(){
    AppState.instance.closeScreen(screen);
  }
}
