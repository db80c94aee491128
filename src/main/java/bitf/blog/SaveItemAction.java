/*
 * Sends a record holding the photo id and then the id of the comment page at index, and removes
 * the given label from the screen right away, without waiting for a reply.
 */
package bitf.blog;

final class SaveItemAction implements Action { 
  private PhotoCommentScreen screen;
  private final int index;
  private final Label label;
   
  SaveItemAction(final PhotoCommentScreen p, final int idx, final Label l){
    screen = p;
    index = idx;
    label = l;
  }
  
  public final void execute(){
    final long comment = screen.commentPages[index].id;
    final long photo = screen.photoId;
    MessageRecord m = new MessageRecord(166, 1);
    ActionCommand.writeLong(photo, m);
    ActionCommand.writeLong(comment, m);
    Network.send(m);
    screen.removeItem(label);
  }
}
