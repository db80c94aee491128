/*
 * Closes the DictEntry dialog it holds when executed.
 */
package bitf.blog;

final class DpCloseAction implements Action
{

  private DictEntry dialog;

  DpCloseAction(DictEntry dpDialog)
  {
    dialog = dpDialog;
  }

  public final void execute()
  {
    AppState.instance.showScreen(dialog);
  }
}
