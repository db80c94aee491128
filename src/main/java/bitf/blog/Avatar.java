/*
 * An image item: the image is centred in the item and cut to the size set by setMaxSize. A
 * borderColor other than -1 frames it.
 */
package bitf.blog;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Avatar extends InputBase
{
  private Image image;
  private int maxWidth;
  private int maxHeight;

  public final void setImage(Image image)
  {
    this.image = image;
  }

  public final Image getImage()
  {
    return image;
  }

  public final void setMaxSize(int width, int height)
  {
    maxWidth = width;
    maxHeight = height;
  }

  public final void paint(Graphics g)
  {
    int cx = x + (width >> 1);
    int cy = y + (height >> 1);
    if(image != null)
    {
      g.setClip(cx - (maxWidth >> 1), cy - (maxHeight >> 1), maxWidth, maxHeight);
      g.drawImage(image, cx, cy, Graphics.HCENTER | Graphics.VCENTER);
      g.setClip(x - 1, y - 1, width + 2, height + 2);
    }
    if(borderColor != -1)
    {
      g.setColor(isFocused() ? Colors.getLinkColor() : borderColor);
      g.drawRect(x, y, width, height);
    }
  }
}
