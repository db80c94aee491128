/*
 * The help command of a dictionary field: remembers the text for Cancel and starts editing.
 */
package bitf.blog;

final class HelpListener implements Action
{
  private TextInput input;

  HelpListener(TextInput input)
  {
    this.input = input;
  }

  public final void execute()
  {
    TextInput.setPendingWord(input, TextInput.peekText(input));
    input.enterEditing(true);
  }
}
