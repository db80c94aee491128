/*
 * Copies the choice's selected entry into the editor, replacing its text through
 * TextInput.setText.
 */
package bitf.blog;

final class SetTextAction
  implements Action
{
  private final TextInput editor;
  private final Choice item;
  
  SetTextAction(BuddyListScreen app, TextInput editor, Choice item)
  {
    this.editor = editor;
    this.item = item;
  }
  
  public final void execute()
  {
    this.editor.setText(this.item.getSelected());
  }
}
