/*
 * Wraps a Choice as an Action: execute passes the choice itself to the choice's listener.
 */
package bitf.blog;

final class SelectorAction implements Action
{

  private Choice choice;

  SelectorAction(Choice choice)
  {
    this.choice = choice;
  }

  public final void execute()
  {
    choice.listener.onAction(choice);
  }
}
