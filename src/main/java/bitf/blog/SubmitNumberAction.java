/*
 * Checks two fields of a DictEntry form and sends their values, with the list's targetId, as one
 * network record.
 */
package bitf.blog;

final class SubmitNumberAction implements Action { 
  private ChatList list;
  private final DictEntry entry;
  private final TextInput textInput;
  
  SubmitNumberAction(final ChatList list, final DictEntry entry, final TextInput textInput){
    this.entry = entry;
    this.list = list;
    this.textInput = textInput;
  }
  
  public final void execute(){
    try {
      // An empty field takes focus and stops the send; the entry field is checked before the text
      // input.
      if (entry.input.getText().equals("")) {
        entry.selectItem(entry.input);
        return;
      }
      if (textInput.getText().equals("")) {
        entry.selectItem(textInput);
        return;
      }
      AppState.instance.closeScreen(entry);
      final String unimapId = textInput.getText();
      // The entry text must parse as an int; otherwise this throws after the entry has been shown,
      // and the catch ends the action without sending or dismissing.
      final long show = Integer.parseInt(entry.input.getText());
      final long sender = list.targetId;
      MessageRecord packet = new MessageRecord(193, 12);
      ActionCommand.writeString(unimapId, packet);
      ActionCommand.writeLong(sender, packet);
      ActionCommand.writeLong(show, packet);
      Network.send(packet);
      AppState.dismiss();
    }catch(final Exception e){}
  }
}
