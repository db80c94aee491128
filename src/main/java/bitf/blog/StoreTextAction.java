/*
 * Stores the entry's input text under the owner screen's title, then closes the entry screen.
 */
package bitf.blog;

final class StoreTextAction
  implements Action
{
  private final DictEntry entry;
  private ParentScreen owner;
  
  StoreTextAction(ParentScreen screen, DictEntry entry)
  {
    this.owner = screen;
    this.entry = entry;
  }
  
  public final void execute()
  {
    Storage.store(this.owner.title, this.entry.input.getText());
    AppState.instance.closeScreen(this.entry);
  }
}
