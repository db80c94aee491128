/*
 * Opens a Selector's list: it saves the selector's state, scrolls so the current index is the top
 * row, and sets the soft commands for the selector's mode.
 */
package bitf.blog;

final class ScrollAction implements Action {
  private Selector selector;
  
  ScrollAction(final Selector selector){
    this.selector = selector;
  }
  
  public final void execute(){
    selector.saveState();
    // topIndex is clamped to the range 0 to items.length - visibleRows; e.g. 10 items, 4 visible
    // rows and index 8 give topIndex 6.
    selector.topIndex = selector.index;
    if(selector.topIndex < 0)
      selector.topIndex = 0;
    if(selector.topIndex > (selector.items.length - selector.visibleRows))
      selector.topIndex = (selector.items.length - selector.visibleRows);
    Selector.setOpen(selector, true);
    // Mode 2 gets select, all and clear; any other mode gets clear and select, with no middle
    // command.
    if(Selector.getMode(selector) == 2) {
      selector.leftCommand = Selector.getSelectCommand(selector);
      selector.rightCommand = Selector.getAllCommand(selector);
      selector.middleCommand = Selector.getClearCommand(selector);
    }else{
      selector.leftCommand = Selector.getClearCommand(selector);
      selector.rightCommand = Selector.getSelectCommand(selector);
      selector.middleCommand = null;
    }
  }
}
