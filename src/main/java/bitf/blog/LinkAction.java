/*
 * Adapts a Link into an Action that hands the link to its listener.
 */
package bitf.blog;

final class LinkAction implements Action
{

  private Link link;

  LinkAction(Link link)
  {
    this.link = link;
  }

  public final void execute()
  {
    link.listener.onAction(link);
  }
}
