/*
 * Root of every item a BaseForm holds. The form paints it in form coordinates, hands it keys
 * (handleKey returns true when the form should handle the key itself), ticks it once a frame and
 * runs its soft-key commands before its own. A tag of -1 keeps the item out of EditScreen's tab
 * groups.
 */
package bitf.blog;

import javax.microedition.lcdui.Graphics;

public abstract class InputBase
{
  public int x;
  public int y;
  public int width;
  public int height;
  public BaseForm parent;
  public boolean selectable = true;
  public boolean touchable;
  public int tag = -1;
  // -1 means no frame
  public int borderColor;
  public ActionCommand leftCommand;
  public ActionCommand rightCommand;
  public ActionCommand middleCommand;

  public abstract void paint(Graphics g);

  public void paintFocus(Graphics g) { }

  public boolean handleKey(int key)
  {
    return true;
  }

  public void onKeyRepeat(int key) { }

  public void tick() { }

  // A touch focuses the item.
  public void activate(int y)
  {
    parent.selectItem(this);
  }

  public void deselect() { }

  public void pointerPressed(int x, int y) { }

  public void pointerDragged(int x, int y) { }

  public boolean isFocused()
  {
    return parent != null && parent.isSelected(this);
  }

  public final void setPosition(int x, int y)
  {
    this.x = x;
    this.y = y;
  }

  public final void setSize(int width, int height)
  {
    this.width = width;
    this.height = height;
  }

  public final void setBounds(int x, int y, int width, int height)
  {
    setPosition(x, y);
    setSize(width, height);
  }
}
