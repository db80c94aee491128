/*
 * Ends editing a dictionary field and puts back the text it had when editing began.
 */
package bitf.blog;

final class CancelListener implements Action
{
  private TextInput input;

  CancelListener(TextInput input)
  {
    this.input = input;
  }

  public final void execute()
  {
    input.setText(TextInput.getPendingWord(input));
    TextInput.setBrowsing(input, false);
    input.leftCommand = TextInput.getHelpCommand(input);
    input.rightCommand = null;
    input.middleCommand = null;
  }
}
