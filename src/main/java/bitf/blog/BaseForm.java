/*
 * A scrollable screen holding InputBase items, with one selected index. handleKeys runs once per
 * frame: it eases scrollOffset toward scrollTarget, routes input to the selected item and then
 * ticks every item. An item's handleKey returning true means the form handles the key, moving the
 * selection or running a soft-key command. Pointer methods hit-test items in scroll-adjusted
 * coordinates and otherwise drag the view unless the form is locked. The screen geometry fields
 * are static, so all forms share them.
 */
package bitf.blog;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class BaseForm
{
  public boolean selectable;                                  
  public static int screenX;                            
  public static int screenY;                            
  public static int screenWidth;                              
  public static int screenHeight;                           
  public int lineHeight = Colors.getReservedColor();                               
  public String title;                                     
  public long background;                                   
  public String wrappedText;                               
  public Vector items;                      
  public ActionCommand leftCommand;                     
  public ActionCommand rightCommand;                    
  public ActionCommand middleCommand;                   
  public int selected;                                      
  public boolean locked;                                
  public int scrollTarget;                          
  public int scrollOffset;                         
  private int scrollVelocity;                              
  private int scrollDelta;                              
  public int marker;
  private boolean dragging;                              
  private int lastX;                                     
  private int lastY;                                
                                                                 
  {
    background = -65536L;
    // -1 means nothing is selected, and every lookup of the selected item checks for it.
    selected = -1;
  }

  public BaseForm()
  {
    items = new Vector();
  }

  public final void wrapTo(int maxWidth)
  {
    wrappedText = TextUtil.truncate(title, maxWidth);
  }

  public void paint(Graphics g)
  {
    int size = items.size();
    for(int i = 0; i < size; i++)
    {
      // The clip is set again for every item, so each one is clipped to the content area whatever
      // the previous item left behind.
      g.setClip(0, screenY, screenWidth, screenHeight);

      // The scroll and screen-top translations are applied before an item paints and undone in
      // reverse afterwards. Items therefore paint in form coordinates and the net translation
      // between items stays zero.
      g.translate(0, -scrollOffset);

      InputBase item = (InputBase)items.elementAt(i);

      g.translate(0, screenY);
      item.paint(g);
      if(i == selected)
      {
        item.paintFocus(g);
      }
      g.translate(0, -screenY);

      g.translate(0, scrollOffset);

    }
    // Clears any remaining translation so the frame is drawn in absolute screen coordinates.
    g.translate(-g.getTranslateX(), -g.getTranslateY());
    drawFrame(g);
  }

  public static void drawFrame(Graphics g)
  {
    // The clip extends one pixel past the content area so the outer rectangle's edges are not cut
    // off.
    g.setClip(-1, screenY - 1, screenWidth + 2, (screenHeight + 2));
    g.setColor(Colors.getDividerColor());
    g.drawRect(1, screenY + 1, screenWidth - 3, screenHeight - 2);
    g.setColor(Colors.getLightTextColor());
    g.drawRect(0, screenY, screenWidth - 1, screenHeight);
  }

  public void addItem(InputBase item)
  {
    if(items.contains(item))
    {
      return;
    }
    // Duplicates are ignored. parent is set so the item can call back into the form, as Link and
    // Choice do with selectItem.
    item.parent = this;
    items.addElement(item);
  }

  public void removeItem(InputBase item)
  {
    items.removeElement(item);
  }

  /**
   * Matching uses equals, and an item that is missing or not selectable leaves the selection
   * unchanged and returns false. On success the old item is deselected before the index changes.
   */
  public final boolean selectItem(InputBase item)
  {
    int itemCount = items.size();
    for(int i = 0; i < itemCount; i++)
    {
      if(item.equals((InputBase)items.elementAt(i)) && item.selectable)
      {
        if(selected >= 0 && selected < itemCount)
        {
          InputBase oldSelected = (InputBase)items.elementAt(selected);
          if(oldSelected != null)
            oldSelected.deselect();
        }
        selected = i;
        scrollToSelected();
        return true;
      }
    }

    return false;
  }

  /**
   * Locked forms never scroll. With scrollTarget 90 and an item at y 100, 100 < 110, so the target
   * becomes 85, which is 15 above the item. Going down, with screenY 20, y 300, height 20 and
   * screenHeight 200, 340 > 201, so the target becomes 155.
   */
  protected void scrollToSelected()
  {
    if(locked) return;
    int scrollDistance = 15;
    if(selected < 0)
    {
        return;
    }
    InputBase selectedItem = (InputBase)items.elementAt(selected);
    int selectedScreenY = selectedItem.y + screenY;
    if(selectedScreenY - screenY < scrollTarget + 20)
    {
      // scroll up to the nearest non-selectable item above, such as a heading
      if(selected != 0)
      {
        for(int j = selected - 1; j >= 0; j--)
        {
          InputBase prevItem = (InputBase)items.elementAt(j);
          if(!prevItem.selectable)
          {
            // If no non-selectable item lies above, the selected item itself sets the target.
            selectedItem = prevItem;
            break;
          }
        }
      }
      scrollTarget = -scrollDistance + selectedItem.y + screenY - screenY;
    }
    else if(selectedScreenY + selectedItem.height > (scrollTarget + screenHeight + 1))
    {scrollTarget = selectedScreenY + selectedItem.height + scrollDistance - screenHeight; 
}
  }

  public final boolean isSelected(InputBase item)
  {
    if(selected >= items.size() || selected < 0)
    {
      return false;
    }
    InputBase selectedItem = (InputBase)items.elementAt(selected);
    if(selectedItem.equals(item))
    {
      return true;
    }
    return false;
  }

  /**
   * Fixed-point easing, where the low 4 bits of scrollVelocity carry the fractional remainder.
   * From offset 0 toward 100, the first call adds 400 and moves 25. The next call adds 300, moves
   * 18 and keeps 12. Even a 1-pixel gap is closed after a few calls.
   */
  public void updateScroll()
  {
    if(scrollOffset != scrollTarget)
    {
      scrollDelta = ((scrollTarget - scrollOffset) << 2);
      scrollVelocity += scrollDelta;
      scrollOffset += (scrollVelocity >> 4);
      scrollVelocity &= 0xf;
    }
  }

  public boolean handleKeys(boolean[] keyDown, boolean[] keyHeld, int[] keyChars)
  {
    boolean keyHandled = false;
    updateScroll();
    if(selected != -1)
    {
      // A typed character goes only to the selected item. All key-down flags are cleared and the
      // method returns early, so items do not tick on that frame.
      if(keyChars[0] > 0)
      {
        ((InputBase)items.elementAt(selected)).handleKey(keyChars[0]);
        keyChars[0] = 0;
        for(int j = 0; j < keyDown.length; j++)
          keyDown[j] = false;
        return false;
      }
      for(int k = 0; k < 21; k++)
      {
        // Repeat events are sent for held keys whether or not the key is also down this frame.
        if(keyHeld[k])
        {
          ((InputBase)items.elementAt(selected)).onKeyRepeat(k);
        }
        if(!keyDown[k])
          continue;
        if(((InputBase)items.elementAt(selected)).handleKey(k))
        {
          if(k == 12)
          {
            int newSelected;
            // The search wraps past either end and can stop on the current item again, so with one
            // selectable item the selection stays where it is.
            for(newSelected = selected - 1; true; newSelected--)
            {
              if(newSelected == -1)
                newSelected = items.size() - 1;
              if(((InputBase)items.elementAt(newSelected)).selectable)
                break;
            }

            InputBase oldSelected = selected != -1 ? (InputBase)items.elementAt(selected) : null;
            if(oldSelected != null)
              oldSelected.deselect();
            selected = newSelected;
            if(selected != -1)
              items.elementAt(selected);
            scrollToSelected();
            keyDown[k] = false;
          } else
          if(k == 13)
          {
            int newSelected;
            for(newSelected = selected + 1; true; newSelected++)
            {
              if(newSelected == items.size())
                newSelected = 0;
              if(((InputBase)items.elementAt(newSelected)).selectable)
                break;
            }

            InputBase oldSelected = selected != -1 ? (InputBase)items.elementAt(selected) : null;
            if(oldSelected != null)
              oldSelected.deselect();
            selected = newSelected;
            if(selected != -1)
              items.elementAt(selected);
            scrollToSelected();
            keyDown[k] = false;
          } else
          if(k == 17)
          {
            // The selected item's own soft-key command takes precedence over the form's. Keys 18
            // and 16 follow the same rule with the right and middle commands.
            Action currentAction = null;
            if(leftCommand != null)
              currentAction = leftCommand.action;
            InputBase selectedItem = selected != -1 ? (InputBase)items.elementAt(selected) : null;
            if(selectedItem != null && selectedItem.leftCommand != null)
              currentAction = selectedItem.leftCommand.action;
            if(currentAction != null)
              currentAction.execute();
            keyDown[k] = false;
          } else
          if(k == 18)
          {
            Action currentAction = null;
            if(rightCommand != null)
              currentAction = rightCommand.action;
            InputBase selectedItem = selected != -1 ? (InputBase)items.elementAt(selected) : null;
            if(selectedItem != null && selectedItem.rightCommand != null)
              currentAction = selectedItem.rightCommand.action;
            if(currentAction != null)
              currentAction.execute();
            keyDown[k] = false;
          } else
          if(k == 16)
          {
            Action currentAction = null;
            if(middleCommand != null)
              currentAction = middleCommand.action;
            InputBase selectedItem = selected != -1 ? (InputBase)items.elementAt(selected) : null;
            if(selectedItem != null && selectedItem.middleCommand != null)
              currentAction = selectedItem.middleCommand.action;
            if(currentAction != null)
              currentAction.execute();
            keyDown[k] = false;
          }
          // keyHandled holds the outcome of the last pressed key examined, not of all of them.
          keyHandled = true;
        } else
        {
          // The item consumed the key, so its flag is cleared and no form action follows.
          keyDown[k] = false;
          keyHandled = false;
        }
      }
    }

    for(int j = 0; j < items.size(); j++)
    {
      InputBase inputItem = (InputBase)items.elementAt(j);
      inputItem.tick();
    }

    return keyHandled;
  }

  public final void pointerClick(int x, int y)
  {
    if(dragging && !locked)
    {
      dragging = false;
      // Releasing after a drag flings the view by five times the last recorded movement. Dragging
      // up 4 pixels moves the target 20 pixels further.
      scrollTarget -= 5 * (y - lastY);
    }
    // The first item whose interior holds the point is activated. Edges do not count, and unlike
    // press and drag this does not check touchable.
    for(int i = 0; i < items.size(); i++)
    {
      InputBase inputItem = (InputBase)items.elementAt(i);
      if(x > inputItem.x && y + scrollOffset > inputItem.y && x < inputItem.x + inputItem.width && y + scrollOffset < inputItem.y + inputItem.height)
      {
        inputItem.activate((y + scrollOffset) - inputItem.y);
        break;
      }
    }
  }

  public final void pointerDragged(int x, int y)
  {
    int i = 0;
    do
    {
      if(i >= items.size())
      {
        break;
      }
      InputBase inputItem = (InputBase)items.elementAt(i);
      // A touchable item under the pointer gets the drag in its own coordinates, and the view does
      // not scroll.
      if(x > inputItem.x && y + scrollOffset > inputItem.y && x < inputItem.x + inputItem.width && y + scrollOffset < inputItem.y + inputItem.height && inputItem.touchable)
      {
        inputItem.pointerDragged(x - inputItem.x, (y + scrollOffset) - inputItem.y);
        return;
      }
      i++;
    } while(true);
    // Movement of at most 1 pixel on both axes is ignored. Otherwise the view follows the finger
    // 1:1 and scrollOffset jumps to the target without easing.
    if(!locked && (abs(x - lastX) > 1 || abs(y - lastY) > 1))
    {
      dragging = true;
      scrollTarget -= y - lastY;
      scrollOffset = scrollTarget;
      lastX = x;
      lastY = y;
    }
  }

  private static int abs(int value)
  {
    if(value > 0)
      return value;
    else
      return -value;
  }

  public final void pointerPressed(int x, int y)
  {
    for(int i = 0; i < items.size(); i++)
    {
      InputBase inputItem = (InputBase)items.elementAt(i);
      if(x > inputItem.x && y + scrollOffset > inputItem.y && x < inputItem.x + inputItem.width && y + scrollOffset < inputItem.y + inputItem.height && inputItem.touchable)
      {
        inputItem.pointerPressed(x - inputItem.x, (y + scrollOffset) - inputItem.y);
        return;
      }
    }

    // The press point becomes the drag origin, and only when no touchable item took the press.
    if(!locked)
    {
      lastX = x;
      lastY = y;
    }
  }

  /**
   * Returns the first item with a matching tag, or null when no item has that tag.
   */
  public InputBase itemByTag(int tag)
  {
    InputBase inputInstance = null;
    for(int j = 0; j < items.size(); j++)
    {
      inputInstance = (InputBase)items.elementAt(j);
      if(inputInstance.tag == tag)
        return inputInstance;
    }

    return null;
  }
}
