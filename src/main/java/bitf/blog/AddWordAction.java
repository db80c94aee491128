/*
 * Adds a word under a named group after checking both inputs, then saves the change and sends it.
 * execute reads the two fields and refocuses the first one that is empty. It matches the group
 * name against existing groups ignoring case, and rejects a word that is already present in any
 * group. Otherwise it adds the word, saves the list, sends a record with the word and group name,
 * and closes the screen.
 */
package bitf.blog;

final class AddWordAction
  implements Action
{
  private final TextInput wordField;
  private final TextInput meaningField;
  private final EditScreen screen;
  private BuddyListScreen app;
  
  AddWordAction(BuddyListScreen app, TextInput wordField, TextInput meaningField, EditScreen screen)
  {
    this.app = app;
    this.wordField = wordField;
    this.meaningField = meaningField;
    this.screen = screen;
  }
  
  public final void execute()
  {
    // The word is trimmed and lowercased, while the group name below is only trimmed, so group
    // spelling is kept as typed unless an existing group matches.
    String word = this.wordField.getText().trim().toLowerCase();
    String groupName = this.meaningField.getText().trim();
    String matchedName;
    boolean exists;
    if (word.equals(""))
    {
      this.screen.selectItem(this.wordField);
      return;
    }
    if (groupName.equals(""))
    {
      this.screen.selectItem(this.meaningField);
      return;
    }
    // Reuse the spelling of an existing group whose name differs only in case
    matchedName = null;
    BuddyData data = this.app.buddyList.getBuddyData();
    String target = groupName;
    BuddyData searched = data;
    // Scans groups from last to first and stops at the first case-insensitive hit, so among
    // duplicates the later group wins; typing "work" where "Work" exists files the word under
    // "Work".
    int i = data.groups.size();
    i--;
    for (;;)
    {
      if (i < 0) {
        break;
      }
      BuddyGroup group;
      if ((group = (BuddyGroup)searched.groups.elementAt(i)).getName().toLowerCase().equals(target.toLowerCase()))
      {
        matchedName = group.getName();
        break;
      }
      i--;
    }
    if (matchedName != null) {
      groupName = matchedName;
    }
    // Check whether the word is already present in any group
    exists = false;
    searched = this.app.buddyList.getBuddyData();
    target = word;
    data = searched;
    i = searched.groups.size();
    i--;
    for (;;)
    {
      if (i < 0) {
        break;
      }
      BuddyGroup buddyGroup;
      // Compares the lowercased word case-sensitively against every buddy name in every group; the
      // break only leaves the inner loop, and the outer loop runs on to index 0.
      int j = (buddyGroup = (BuddyGroup)data.groups.elementAt(i)).buddies.size();
      j--;
      while (j >= 0)
      {
        if (((Buddy)buddyGroup.buddies.elementAt(j)).getName().equals(target))
        {
          exists = true;
          break;
        }
        j--;
      }
      i--;
    }
    if (exists)
    {
      AppState.instance.showMessage(Strings.alreadyExists());
      return;
    }
    // The buddy's own group field is Strings.defaultGroup(), while the group it is filed under is
    // groupName.
    Buddy buddy = new Buddy(word, Strings.defaultGroup(), 0, "", 0, 0);
    this.app.buddyList.getBuddyData().addBuddy(groupName, buddy);
    this.app.buddyList.saveData();
    MessageRecord record;
    // The record is built with codes 1009 and 1001 and carries the word first and the group name
    // second.
    ActionCommand.writeString(word, record = new MessageRecord(1009, 1001));
    ActionCommand.writeString(groupName, record);
    Network.send(record);
    AppState.instance.closeScreen(this.screen);
  }
}
