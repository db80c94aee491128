/*
 * Sends the entry's trimmed text, together with the screen's room name and the selected choice, as
 * one network record, then shows the entry again.
 */
package bitf.blog;

final class DisplayRegistry implements Action {
  private ParentScreen screen;
  private final DictEntry entry;
  private final Choice choice;
  
  DisplayRegistry(final ParentScreen p, final DictEntry e, final Choice c){
    screen = p;
    entry = e;
    choice = c;
  }
  
  public final void execute(){
    // Text that is empty or only whitespace sends nothing.
    if(entry.input.getText().trim().equals(""))
      return;
    final String rank = choice.getSelected();
    final String roomName = screen.roomName;
    final String content = entry.input.getText().trim();
    final MessageRecord m = new MessageRecord(1015, 1000);
    // Fields are written in this order: room name, selected choice, then text.
    ActionCommand.writeString(roomName, m);
    ActionCommand.writeString(rank, m);
    ActionCommand.writeString(content, m);
    Network.send(m);
    AppState.instance.closeScreen(entry);
  }
}
