package bitf.blog;

final class SetTextAction
  implements UiAction
{
  private final TextInput editor;
  private final ChoiceItem item;
  
  SetTextAction(BuddyListScreen app, TextInput editor, ChoiceItem item)
  {
    this.editor = editor;
    this.item = item;
  }
  
  /**
   * setText caps the value at maxLength and puts the cursor at the end.
   */
  public final void execute()
  {
    this.editor.setText(this.item.getValue());
  }
}
