/*
 * Closes the DictEntry dialog it holds when executed.
 */
package bitf.blog;

final class CloseDictEntryAction implements Action
{

  private DictEntry dialog;

  CloseDictEntryAction(DictEntry dpDialog)
  {
    dialog = dpDialog;
  }

  public final void execute()
  {
    AppState.instance.closeScreen(dialog);
  }
}
