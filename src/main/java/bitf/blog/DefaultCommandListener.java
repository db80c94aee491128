/*
 * The menu command of a text field: opens the platform's full-screen editor for it.
 */
package bitf.blog;

final class DefaultCommandListener implements Action
{
  private TextInput input;

  DefaultCommandListener(TextInput input)
  {
    this.input = input;
  }

  public final void execute()
  {
    input.activate(0);
  }
}
