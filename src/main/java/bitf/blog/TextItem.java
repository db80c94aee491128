/*
 * A caption, a wrapped line or a blank row. It is never selected, so focus moves past it and
 * scrolling up stops at it. textX is where the text starts.
 */
package bitf.blog;

import javax.microedition.lcdui.Graphics;

public final class TextItem extends InputBase
{
  private String text;
  public int textX;

  public TextItem(String text, int x, int y, int width, int height)
  {
    this.text = text;
    setBounds(x, y, width, height);
    textX = x;
    selectable = false;
  }

  public final void paint(Graphics g)
  {
    g.setColor(0);
    TextUtil.drawText(g, text, textX, y + (height - TextUtil.fontHeight() >> 1), 0);
  }
}
