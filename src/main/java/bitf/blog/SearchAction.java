/*
 * Reads the editor's word, trimmed and lowercased, and refocuses the editor if the word is empty.
 * Otherwise it fetches the word list for the choice's selected entry, appends the word under the
 * search key in storage, and closes the screen.
 */
package bitf.blog;

final class SearchAction
  implements Action
{
  private final Choice item;
  private final TextInput editor;
  private final EditScreen screen;
  private BuddyListScreen app;
  
  SearchAction(BuddyListScreen app, TextInput editor, EditScreen screen, Choice item)
  {
    this.app = app;
    this.editor = editor;
    this.screen = screen;
    this.item = item;
  }
  
  public final void execute()
  {
    String word = this.editor.getText().trim().toLowerCase();
    if (word.equals(""))
    {
      this.screen.selectItem(this.editor);
      return;
    }
    String[] words = this.app.buddyList.findWords(this.item.getSelected());
    Storage.appendWord(DataKeys.searchKey, words, word);
    AppState.instance.closeScreen(this.screen);
  }
}
