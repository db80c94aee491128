/*
 * Sends a record holding the photo id and then the id of the comment page at index, and removes
 * the given label from the screen right away, without waiting for a reply.
 */
package bitf.blog;

final class SaveItemAction implements Action { 
  private PhotoCommentScreen screen;
  private final int index;
  private final Label label;
   
  SaveItemAction(final PhotoCommentScreen screen, final int index, final Label label){
    this.screen = screen;
    this.index = index;
    this.label = label;
  }
  
  public final void execute(){
    final long comment = screen.commentPages[index].id;
    final long photo = screen.photoId;
    MessageRecord packet = new MessageRecord(166, 1);
    ActionCommand.writeLong(photo, packet);
    ActionCommand.writeLong(comment, packet);
    Network.send(packet);
    screen.removeItem(label);
  }
}
