/*
 * A buddy list screen with three fixed groups and type-to-search. While searching, the up, down
 * and select keys (12, 13, 16) are taken out of keysDown and sent to the list, so the search field
 * never sees them. After the base key handling runs, the list is filtered again whenever the field
 * text changed. Emptying the field removes it and gives focus back to the list. onCommand opens a
 * DictEntry dialog for the option command or for kicking the selected user.
 */
package bitf.blog;

import java.util.Vector;

public final class CommunityScreen extends BaseForm implements Actionable
{

  public BuddyList list;
  private boolean searching;
  private final TextInput searchField;

  public CommunityScreen()
  {
    new Vector();
    locked = true;
    title = "Community ";
    rightCommand = new ActionCommand(Strings.communityRightLabel(), new CloseScreenAction(AppState.instance, this));
    leftCommand = new ActionCommand(Strings.communityLeftLabel(), new CommunityLeftAction(this));
    locked = true;
    searchField = new TextInput();
    searchField.navBlocked = true;
    searchField.setBounds(0, screenHeight - AppState.bottomMargin - AppState.rowHeight - 11, screenWidth - 6, AppState.rowHeight + 6);
    list = new BuddyList(1, 1, screenWidth - 3, screenHeight - 3);
    BuddyData data;
    (data = new BuddyData()).addGroup(new BuddyGroup(Strings.firstGroupTitle()));
    data.addGroup(new BuddyGroup(Strings.secondGroupTitle()));
    data.addGroup(new BuddyGroup(Strings.thirdGroupTitle()));
    list.setData(data);
    addItem(list);
    selectItem(list);
  }

  /**
   * Codes of 32 and below, space included, never start a search. Only one of the three routed keys
   * is taken per call.
   */
  public final boolean handleKeys(boolean[] keysDown, boolean[] keysHeld, int chars[])
  {
    // typing a printable character opens the search field
    if(chars[0] > 32 && !searching)
    {
      searchField.setText("");
      addItem(searchField);
      selectItem(searchField);
      searching = true;
    }
    // Records the text before super.handleKeys edits it, so list.filter runs only when a key
    // really changed the text.
    String oldText = "";
    if(searching)
    {
      if(keysDown[12])
      {
        keysDown[12] = false;
        list.handleKey(12);
      } else
      if(keysDown[13])
      {
        keysDown[13] = false;
        list.handleKey(13);
      } else
      if(keysDown[16])
      {
        keysDown[16] = false;
        list.handleKey(16);
      }
      oldText = searchField.getText();
    }
    super.handleKeys(keysDown, keysHeld, chars);
    if(searching)
    {
      // Deleting the last character ends the search. The check below still sees the change and
      // calls filter with the empty string.
      if(searchField.getText().equals(""))
      {
        selectItem(list);
        removeItem(searchField);
        searching = false;
      }
      if(!searchField.getText().equals(oldText))
        list.filter(searchField.getText());
    }
    return true;
  }

  public final void onMenuAction(String label)
  {
    if(label.equals(Strings.optionCommand()))
    {
      DictEntry dialog;
      (dialog = new DictEntry(Strings.optionCommand(), Strings.optionPrompt())).setAction(new OptionConfirmAction(this, dialog));
      AppState.instance.pushScreen(dialog);
      AppState.instance.refresh();
    }
    else
    if(label.equals("Kick"))
    {
      // The target name is read before the dialog opens, so a later change of selection cannot
      // alter which user the KickAction acts on.
      String targetUser = list.getSelected().name;
      DictEntry dialog = new DictEntry("Kick User", Strings.kickPrompt());
      AppState.instance.pushScreen(dialog);
      AppState.instance.refresh();
      dialog.setAction(new KickAction(this, dialog, targetUser));
    }
  }
}
