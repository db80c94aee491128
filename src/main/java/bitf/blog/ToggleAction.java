/*
 * Flips the checked flag at the selector's current index, then refreshes its text so the change is
 * shown.
 */
package bitf.blog;

final class ToggleAction implements Action {
  private Selector selector;
  
  ToggleAction(final Selector selector){
    this.selector = selector;
  }
  
  public final void execute(){
    selector.checked[selector.index] = !selector.checked[selector.index];  
    Selector.refreshText(selector);
  }
}
