/*
 * Adapts a Button into an Action that hands the button to its listener.
 */
package bitf.blog;

final class ListAction implements Action
{

  private Button button;

  ListAction(Button button)
  {
    this.button = button;
  }

  public final void execute()
  {
    button.listener.onAction(button);
  }
}
