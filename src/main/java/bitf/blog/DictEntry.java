/*
 * A one-field dialog: the prompt, a text input and OK, which runs the action set with setAction.
 * Back closes it.
 */
package bitf.blog;

public final class DictEntry extends EditScreen
{
  public final TextInput input;

  public DictEntry(String title, String prompt)
  {
    this.title = title;
    addItem(new TextItem(prompt, leftMargin + 15, nextY, contentWidth, AppState.rowHeight + 2));
    input = new TextInput();
    input.setBounds(leftMargin + 15, nextY, contentWidth - 20, AppState.rowHeight + 4);
    addItem(input);
    rightCommand = new ActionCommand(Strings.backCommand(), new CloseDictEntryAction(this));
    selectItem(input);
  }

  public final void setAction(Action action)
  {
    leftCommand = new ActionCommand(Strings.okCommand(), action);
  }
}
