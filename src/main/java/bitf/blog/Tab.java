/*
 * Header of one of EditScreen's tab groups. Selecting or touching it opens its group, or closes it
 * when it is the open one; checked marks the open tab.
 */
package bitf.blog;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class Tab extends InputBase
{
  private String title;
  public int index;
  public boolean checked;

  public Tab(String title, int x, int y, int width, Font font)
  {
    this.title = title;
    setBounds(x, y, width, font.getHeight() + 4);
  }

  public final boolean handleKey(int key)
  {
    if(key == 16)
    {
      ((EditScreen)parent).toggleTab(index);
      return false;
    }
    return true;
  }

  public final void activate(int touchY)
  {
    ((EditScreen)parent).toggleTab(index);
  }

  public final void paint(Graphics g)
  {
    g.setColor(isFocused() ? Colors.getLinkColor() : Colors.getTitleColor());
    g.fillRect(x, y, width, height);
    g.setColor(0xffffff);
    TextUtil.drawText(g, (checked ? "- " : "+ ") + title, x + 4, y + 2, 0);
  }
}
