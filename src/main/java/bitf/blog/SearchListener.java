/*
 * The command set by TextInput.openWithText: hands the field to its listener.
 */
package bitf.blog;

final class SearchListener implements Action
{
  private TextInput input;

  SearchListener(TextInput input)
  {
    this.input = input;
  }

  public final void execute()
  {
    TextInput.getListener(input).onAction(input);
  }
}
