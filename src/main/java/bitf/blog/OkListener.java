/*
 * Ends editing a dictionary field, keeping its text, and tells the field's listener.
 */
package bitf.blog;

final class OkListener implements Action
{
  private TextInput input;

  OkListener(TextInput input)
  {
    this.input = input;
  }

  public final void execute()
  {
    TextInput.setBrowsing(input, false);
    input.leftCommand = TextInput.getHelpCommand(input);
    input.rightCommand = null;
    input.middleCommand = null;
    TextInput.getListener(input).onAction(input);
  }
}
