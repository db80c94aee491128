/*
 * Dialog that shows a prompt label followed by one link per ActionCommand. Selecting any link runs
 * that command's action and then closes the screen. setChoices has to be called before onAction is
 * reached, because onAction reads both arrays.
 */
package bitf.blog;

final class ChoiceScreen extends EditScreen implements ActionListener
{

  private Link[] buttons;
  private ActionCommand[] choices;

  public ChoiceScreen(AppState appState, String prompt, String title)
  {
    super();
    this.title = title;
    Dialogs.addLabel(this, prompt, -1, leftMargin + 15, nextY, contentWidth - 15);
    Dialogs.addEmptyText(this, -1);
  }

  public final void setChoices(ActionCommand[] choices)
  {
    this.choices = choices;
    int num = choices.length;
    buttons = new Link[num];
    for (int i = 0; i < num; i++)
    {
      buttons[i] = Dialogs.addLink(this, this.choices[i].label, -1, this, leftMargin + 15, nextY, contentWidth - 15);
    }
    // Focuses the first link, so choices needs at least one entry.
    selectItem(buttons[0]);
    layoutItems();
  }

  public final void onAction(InputBase item)
  {
    for (int i = 0; i < choices.length; i++)
    {
      // Matching is done by position: button i belongs to choices[i].
      if(item.equals(buttons[i]))
        choices[i].action.execute();
    }
    AppState.instance.closeScreen(this);
  }
}
