/*
 * An underlined text link, optionally with an icon on its left, that is filled with the link
 * colour when focused. handleKey returns false when it consumes key 16 and true for every other
 * key, which leaves those keys to the form. Key 16 does not fire at once: it arms pressTimer, and
 * the listener runs when tick counts the timer down to zero. A touch fires straight away on a
 * focused link and only focuses an unfocused one.
 */
package bitf.blog;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Link extends InputBase
{

  public String text;
  public int color;
  private int pressTimer;
  private int textWidth;
  public Image icon;
  public ActionListener listener;

  public Link()
  {
    pressTimer = 0;
  }

  public Link(String text, int x, int y, int width, int height)
  {
    pressTimer = 0;
    this.text = text;
    color = 0x4866bd;
    textWidth = TextUtil.stringWidth(text);
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    middleCommand = new ActionCommand(Strings.selectLabel(), null);
  }

  public final boolean handleKey(int key)
  {
    if(key == 16)
    {
      // Two ticks pass before tick calls the listener.
      pressTimer = 2;
      return false;
    } else
    {
      return true;
    }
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
    boolean focused = isFocused();
    int lx = x;
    if(icon != null)
    {
      // Anchor 6 is VCENTER|LEFT, so the icon is vertically centred and the text starts right
      // after it.
      g.drawImage(icon, lx, y + (height >> 1) + 2, Graphics.VCENTER | Graphics.LEFT);
      lx += icon.getWidth();
    }
    g.setColor(color);
    if(focused)
    {
      g.setColor(Colors.getLinkColor());
      g.fillRect(lx, y + 1, textWidth + 4, height - 1);
      g.setColor(0xffffff);
    }
    TextUtil.drawText(g, text, lx + 2, y + (height - TextUtil.fontHeight() >> 1) + 1, 0);
    // The underline uses the current colour, which is white when the link is focused and the
    // link's own colour otherwise.
    g.fillRect(lx + 2, y + height - 2, textWidth, 1);
  }

  public final void paintFocus(Graphics g) { } 

  public final void setListener(ActionListener listener)
  {
    this.listener = listener;
    // The middle soft-key command, created with a null action in the constructor, gets a
    // LinkAction only once a listener is set.
    middleCommand.action = new LinkAction(this);
  }

  public final void tick()
  {
    if(pressTimer > 0)
    {
      pressTimer--;
      if(pressTimer == 0 && listener != null)
        listener.onAction(this);
    }
  }

  /**
   * Draws a rectangle outline with cut corners: each edge is inset 2 pixels and a single pixel
   * fills each corner. width and height are incremented first so the size is inclusive, as with
   * drawRect.
   */
  public static void drawBorder(Graphics g, int x, int y, int width, int height)
  {
    width++;
    height++;
    g.fillRect(x + 2, y, width - 4, 1);
    g.fillRect(x + 2, y + height - 1, width - 4, 1);
    g.fillRect(x, y + 2, 1, height - 4);
    g.fillRect(x + width - 1, y + 2, 1, height - 4);
    g.fillRect(x + 1, y + 1, 1, 1);
    g.fillRect(x + 1, (y + height) - 1 - 1, 1, 1);
    g.fillRect((x + width) - 1 - 1, y + 1, 1, 1);
    g.fillRect((x + width) - 1 - 1, (y + height) - 1 - 1, 1, 1);
  }
}
