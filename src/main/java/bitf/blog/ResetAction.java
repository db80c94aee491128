/*
 * Closes a Selector without choosing anything: only the open command is left, and the state saved
 * when the list was opened is restored.
 */
package bitf.blog;

final class ResetAction implements Action {
  private Selector selector;
  
  ResetAction(final Selector selector){
    this.selector = selector;
  }
  
  public final void execute(){
    selector.leftCommand = null;
    selector.rightCommand = Selector.getOpenCommand(selector);
    selector.middleCommand = null;
    Selector.setOpen(selector, false);
    selector.restoreState();
  }
}
