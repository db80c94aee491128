/*
 * Shows the given photo comment screen on AppState.instance when performed.
 */
package bitf.blog;

final class OpenItemAction implements Action { 
  private PhotoCommentScreen screen;
  
  OpenItemAction(final PhotoCommentScreen p){
    screen = p;
  }
  
  public final void execute(){
    AppState.instance.closeScreen(screen);
  }
}
