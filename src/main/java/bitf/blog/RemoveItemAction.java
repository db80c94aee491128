/*
 * Sends a record holding the id of the comment at index, then marks that row with "-" and drops its
 * image right away, without waiting for a reply.
 */
package bitf.blog;

final class RemoveItemAction implements Action { 
  private MenuScreen list;
  private final int index;
  
  RemoveItemAction(final MenuScreen l, final int idx){
    list = l;
    index = idx;
  }
  
  public final void execute(){
    final long id = list.pages[index].id;
    MessageRecord m = new MessageRecord(168, 1);
    ActionCommand.writeLong(id, m);
    Network.send(m);
    list.commentLabels[index].setText("-");
    list.commentLabels[index].icon = null;
  }
}
