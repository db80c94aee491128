/*
 * Stores targetId on the list before showing a two-option list whose listener is that list, so the
 * id is already set when a choice comes back.
 */
package bitf.blog;

import java.util.Vector;

final class SetValueAction implements Action {
  private ChatList list;
  private final long targetId;
  
  SetValueAction(final ChatList list, final long targetId){
    this.list = list;
    this.targetId = targetId;
  }
  
  public final void execute(){
    final Vector options = new Vector();
    list.targetId = targetId;
    options.addElement(Strings.firstOptionLabel());
    options.addElement(Strings.secondOptionLabel());
    AppState.instance.showMenu(options, 2, list);
  }
}
