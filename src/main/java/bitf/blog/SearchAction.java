package bitf.blog;

final class SearchAction
  implements UiAction
{
  private final ChoiceItem item;
  private final TextInput editor;
  private final EditScreen screen;
  private BuddyListScreen app;
  
  SearchAction(BuddyListScreen app, TextInput editor, EditScreen screen, ChoiceItem item)
  {
    this.app = app;
    this.editor = editor;
    this.screen = screen;
    this.item = item;
  }
  
  /**
   * Empty or whitespace-only input only moves the focus back to the editor. Otherwise the word is
   * trimmed, lowercased and handed to Storage together with the words found for the item's value.
   */
  public final void execute()
  {
    String word = this.editor.getText().trim().toLowerCase();
    if (word.equals(""))
    {
      this.screen.setFocus(this.editor);
      return;
    }
    String[] words = this.app.handleInput.findWords(this.item.getValue());
    Storage.appendWord(DataKeys.searchKey, words, word);
    DictScreen.instance.show(this.screen);
  }
}
