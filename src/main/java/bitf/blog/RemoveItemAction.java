/*
 * Sends a record holding the id of the comment at index, then marks that row with "-" and drops its
 * image right away, without waiting for a reply.
 */
package bitf.blog;

final class RemoveItemAction implements Action { 
  private MenuScreen list;
  private final int index;
  
  RemoveItemAction(final MenuScreen list, final int index){
    this.list = list;
    this.index = index;
  }
  
  public final void execute(){
    final long id = list.pages[index].id;
    MessageRecord packet = new MessageRecord(168, 1);
    ActionCommand.writeLong(id, packet);
    Network.send(packet);
    list.commentLabels[index].setText("-");
    list.commentLabels[index].icon = null;
  }
}
