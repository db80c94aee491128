/*
 * Steps AppState.instance back to its previous view when performed.
 */
package bitf.blog;

final class BackAction implements Action { 
  
  BackAction(final ChatList list){}
  
  public final void execute(){
    AppState.instance.back();
  }
}
