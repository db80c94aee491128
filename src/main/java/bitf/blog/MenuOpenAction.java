/*
 * Opens a two-item menu with the first option preselected, and hands the choice to a
 * MenuChoiceListener along with this action, the editor and the parent screen.
 */
package bitf.blog;

import java.util.Vector;

final class MenuOpenAction
  implements Action
{
  private final EditScreen parentScreen;
  private final TextInput editor;
  
  MenuOpenAction(BuddyListScreen app, TextInput editor, EditScreen parentScreen)
  {
    this.editor = editor;
    this.parentScreen = parentScreen;
  }
  
  public final void execute()
  {
    Vector options = new Vector();
    options.addElement(Strings.firstOption());
    options.addElement(Strings.secondOption());
    AppState.instance.showMenu(options, 0, new MenuChoiceListener(this, this.editor, this.parentScreen));
  }
}
