/*
 * Sends the entry's trimmed text, together with the screen's room name and the selected choice, as
 * one network record, then shows the entry again.
 */
package bitf.blog;

final class DisplayRegistry implements Action {
  private ParentScreen screen;
  private final DictEntry entry;
  private final Choice choice;
  
  DisplayRegistry(final ParentScreen screen, final DictEntry entry, final Choice choice){
    this.screen = screen;
    this.entry = entry;
    this.choice = choice;
  }
  
  public final void execute(){
    // Text that is empty or only whitespace sends nothing.
    if(entry.input.getText().trim().equals(""))
      return;
    final String rank = choice.getSelected();
    final String roomName = screen.roomName;
    final String content = entry.input.getText().trim();
    final MessageRecord packet = new MessageRecord(1015, 1000);
    // Fields are written in this order: room name, selected choice, then text.
    ActionCommand.writeString(roomName, packet);
    ActionCommand.writeString(rank, packet);
    ActionCommand.writeString(content, packet);
    Network.send(packet);
    AppState.instance.closeScreen(entry);
  }
}
