/*
 * A boxed push button. Its middle soft-key command tells the listener; a touch on the focused
 * button does the same, and on another button only focuses it.
 */
package bitf.blog;

import javax.microedition.lcdui.Graphics;

public final class Button extends InputBase
{
  private String text;
  public ActionListener listener;

  public Button(String text, int x, int y, int width, int height)
  {
    this.text = text;
    setBounds(x, y, width, height);
    middleCommand = new ActionCommand(Strings.selectLabel(), null);
  }

  public final void setListener(ActionListener listener)
  {
    this.listener = listener;
    middleCommand.action = new ListAction(this);
  }

  public final void activate(int touchY)
  {
    if(isFocused())
      listener.onAction(this);
    else
      parent.selectItem(this);
  }

  public final void paint(Graphics g)
  {
    g.setColor(isFocused() ? Colors.getLinkColor() : Colors.getButtonFaceColor());
    g.fillRect(x + 1, y + 1, width - 1, height - 1);
    g.setColor(Colors.getBorderColor());
    Link.drawBorder(g, x, y, width, height);
    g.setColor(isFocused() ? 0xffffff : 0);
    TextUtil.drawText(g, TextUtil.truncate(text, width - 4), x + (width >> 1), y + (height - TextUtil.fontHeight() >> 1) + 1, 1);
  }
}
