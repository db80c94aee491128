/*
 * Wrapped text in a box of fixed size. While focused, up and down scroll it a row at a time; at
 * either end they go to the form. maxRows, when not -1, keeps only the first rows.
 */
package bitf.blog;

import javax.microedition.lcdui.Graphics;

public final class ScrollArea extends InputBase
{
  private String[] rows = new String[0];
  private int topRow;
  public int maxRows = -1;

  public ScrollArea(int x, int y, int width, int height)
  {
    setBounds(x, y, width, height);
  }

  public final void setText(String text)
  {
    rows = TextUtil.wrapText(text, width - 6);
    if(maxRows != -1 && rows.length > maxRows)
    {
      String[] kept = new String[maxRows];
      System.arraycopy(rows, 0, kept, 0, maxRows);
      rows = kept;
    }
    topRow = 0;
  }

  private int visibleRows()
  {
    return height / TextUtil.fontHeight();
  }

  public final boolean handleKey(int key)
  {
    if(key == 12 && topRow > 0)
    {
      topRow--;
      return false;
    }
    if(key == 13 && topRow + visibleRows() < rows.length)
    {
      topRow++;
      return false;
    }
    return true;
  }

  public final void paint(Graphics g)
  {
    g.setColor(isFocused() ? Colors.getLinkColor() : Colors.getDividerColor());
    g.drawRect(x, y, width, height);
    g.setClip(x + 1, y + 1 > Actionable.y ? y + 1 : Actionable.y, width - 2, height - 2);
    g.setColor(0);
    for(int i = topRow; i < rows.length && i < topRow + visibleRows(); i++)
      TextUtil.drawText(g, rows[i], x + 3, y + 1 + (i - topRow) * TextUtil.fontHeight(), 0);
  }
}
