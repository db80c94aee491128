/*
 * Closes a Selector like ResetAction but keeps its current state, then reports the selector itself
 * to its listener as the selected item.
 */
package bitf.blog;

final class ReloadAction implements Action {
  private Selector selector;
  
	ReloadAction(final Selector selector) {
	  this.selector = selector;
  }

	public final void execute(){
    selector.leftCommand = null;
    selector.rightCommand = Selector.getOpenCommand(selector);
    selector.middleCommand = null;
    Selector.setOpen(selector, false);
    Selector.getListener(selector).onAction(selector);
	}
}
