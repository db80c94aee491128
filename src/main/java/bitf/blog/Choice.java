/*
 * A left/right selector that cycles through a string array, drawn with an arrow image at each
 * side. Keys 14 and 15 step the index back and forward with wraparound and run changeAction; all
 * other keys return true so the form handles them. A touch focuses the selector and steps it
 * forward. Both arrow images are loaded once into a static array that every instance shares, and a
 * failed load is ignored.
 */
package bitf.blog;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Choice extends InputBase
{

  public String[] options;                                         
  public int selectedIndex;
  private int tickCounter;
  public Action changeAction;                                
  public ActionListener listener;
  private static Image[] arrowImages;

  public Choice(String[] options, int x, int y, int width, int height)
  {
    tickCounter = 0;
    this.options = options;
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    try
    {
      if(arrowImages == null)
      {
        arrowImages = new Image[2];
        arrowImages[0] = Console.loadImage("/a5.png", 0xffffffbb, 0);
        arrowImages[1] = Console.loadImage("/a0.png", 0xffffffbb, 0);
      }
    }
    catch(Exception exception) { }
  }

  public final boolean handleKey(int key)
  {
    // With no options every key passes to the form, and paint shows the empty-choice text instead.
    if(options.length == 0)
      return true;
    if(key == 14)
    {
      selectedIndex--;
      // Wraps around: with three options, stepping back from index 0 lands on 2.
      if(selectedIndex < 0)
        selectedIndex = options.length - 1;
      if(changeAction != null)
        changeAction.execute();
      return false;
    }
    if(key == 15)
    {
      selectedIndex++;
      if(selectedIndex >= options.length)
        selectedIndex = 0;
      if(changeAction != null)
        changeAction.execute();
      return false;
    } else
    {
      return true;
    }
  }

  public final void activate(int touchY)
  {
    parent.selectItem(this);
    selectedIndex++;
    if(selectedIndex >= options.length)
      selectedIndex = 0;
    if(changeAction != null)
      changeAction.execute();
  }

  public final void paint(Graphics g)
  {
    boolean focused = isFocused();
    if(focused)
    {
      g.setColor(Colors.getWhiteColor());
      g.fillRect(x + 1, y + 1, width - 2, height - 1);
      g.setColor(Colors.getBackgroundColor());
      g.drawRect(x, y, width, height);
    } else
    {
      // Unfocused selectors get a dotted underline. The style is set back to SOLID afterwards so
      // later drawing is not affected.
      g.setStrokeStyle(Graphics.DOTTED);
      g.setColor(Colors.getErrorColor());
      g.drawLine(x, y + height, x + width, y + height);
      g.setStrokeStyle(Graphics.SOLID);
    }
    g.setColor(0);
    if(options.length == 0)
      TextUtil.drawText(g, Strings.emptyChoiceText(), x + (width >> 1) + 2, y + 4, 1);
    else
      TextUtil.drawText(g, TextUtil.truncate(options[selectedIndex], width - 35), x + (width >> 1) + 2, y + (height - TextUtil.fontHeight() >> 1), 1);
    // Each arrow is centred about 8 pixels in from its side.
    g.drawImage(arrowImages[0], x + 8, y + (height >> 1), Graphics.HCENTER | Graphics.VCENTER);
    g.drawImage(arrowImages[1], x + width - 7, y + (height >> 1), Graphics.HCENTER | Graphics.VCENTER);
  }

  public final void paintFocus(Graphics g) { } 

  public final void tick()
  {
    if(tickCounter > 0)
    {
      tickCounter--;
      if(tickCounter == 0 && changeAction != null)
        changeAction.execute();
    }
  }

  public final String getSelected()
  {
    return options[selectedIndex];
  }
}
