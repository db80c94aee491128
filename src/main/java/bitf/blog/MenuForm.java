/*
 * The menu of AppState.showMenu: one link per label. Choosing one closes the menu and then hands
 * the label to the listener; Back only closes it.
 */
package bitf.blog;

import java.util.Vector;

final class MenuForm extends EditScreen implements ActionListener
{
  private Link[] links;
  private Actionable listener;

  MenuForm(Vector labels, int index, Actionable listener)
  {
    this.listener = listener;
    title = Strings.menu();
    links = new Link[labels.size()];
    for(int i = 0; i < links.length; i++)
    {
      links[i] = new Link((String)labels.elementAt(i), leftMargin + 15, nextY, contentWidth - 15, AppState.rowHeight + 4);
      links[i].listener = this;
      addItem(links[i]);
    }
    rightCommand = new ActionCommand(Strings.backCommand(), new CloseScreenAction(AppState.instance, this));
    selectItem(links[index < links.length ? index : 0]);
  }

  public final void onAction(InputBase item)
  {
    AppState.instance.closeScreen(this);
    listener.onMenuAction(((Link)item).text);
  }
}
