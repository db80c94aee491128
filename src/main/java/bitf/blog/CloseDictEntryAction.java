/*
 * Closes the DictEntry dialog it holds when executed.
 */
package bitf.blog;

final class CloseDictEntryAction implements Action
{

  private DictEntry dialog;

  CloseDictEntryAction(DictEntry dialog)
  {
    this.dialog = dialog;
  }

  public final void execute()
  {
    AppState.instance.closeScreen(dialog);
  }
}
