/*
 * A horizontal rule across the item; it is never selected.
 */
package bitf.blog;

import javax.microedition.lcdui.Graphics;

public final class Separator extends InputBase
{
  public Separator()
  {
    selectable = false;
  }

  public final void paint(Graphics g)
  {
    g.setColor(Colors.getDividerColor());
    g.drawLine(x, y + (height >> 1), x + width, y + (height >> 1));
  }
}
