/*
 * Base for form screens built by placing items one under another with a moving nextY cursor.
 * allItems keeps every added item in the order it was added, while the inherited items list holds
 * only what is currently shown. layoutItems rebuilds the shown list from allItems: it inserts a tab
 * header where each group starts and shows grouped items only for the open tab. Subclasses add
 * their items and then call selectItem or layoutItems.
 */
package bitf.blog;

import java.util.Vector;

public class EditScreen extends BaseForm {
  public int leftMargin;
  public int nextY;
  public int contentWidth;
  public Tab[] tabs;
  private int selectedTab = -1;
  public final Vector allItems =  new Vector();
  
  public EditScreen(){
    // Content is the screen width minus 7, at least 100, and centred; e.g. a width of 176 gives
    // 169 wide with a margin of 3.
    contentWidth = AppState.instance.width - 7;
    if(contentWidth < 100)
      contentWidth = 100;
    leftMargin = AppState.instance.width - contentWidth >> 1;
    nextY = 3;
  }
  
  /**
   * Adding an item that is already present does nothing, so it is never listed twice.
   */
  public final void addItem(final InputBase item) {
    if(allItems.contains(item))
      return;
    item.parent = this;
    allItems.addElement(item);
    items.addElement(item);
    if (nextY < item.y + item.height)
      nextY = item.y + item.height;
  }
  
  /**
   * Removing from both lists keeps a later layoutItems from bringing the item back.
   */
  public final void removeItem(final InputBase item){
    allItems.removeElement(item);
    super.removeItem(item);
  }
  
  /**
   * Creates one full-width Tab per title, whose index i is the group number that layoutItems
   * matches against.
   */
  public final void setTabs(final String[] titles){
    final int len = titles.length;
    tabs = new Tab[len];
    for(int i = 0; i < len; i++){
      tabs[i] = new Tab(titles[i], 0, 0, screenWidth - 1, TextUtil.font);
      tabs[i].parent = this;
      tabs[i].index = i;
    }
  }
    
  /**
   * Choosing the open tab closes it; any other index unchecks the old tab and opens the new one,
   * then layout is rebuilt. E.g. with tab 1 open, toggleTab(1) closes all tabs and toggleTab(2) opens tab 2.
   */
  public final void toggleTab(final int index){
    if(selectedTab != -1)
      tabs[selectedTab].checked = false;
    if(selectedTab == index)
      selectedTab = -1;
    else{
      selectedTab = index;
      tabs[selectedTab].checked = true;
    }
    layoutItems();
  }
  
  // ungrouped items keep their place; grouped ones are shown under their tab only while that tab is open
  protected final void layoutItems(){
    items.removeAllElements();
    // top starts at 10 and follows the lowest bottom seen so far.
    int top = 10;
    int tabIndex = 0;
    for(int i = 0; i < allItems.size(); i++){
     final InputBase item = (InputBase)allItems.elementAt(i);
     if(item.tag == -1){
       if(top < item.y + item.height)
         top = item.y + item.height;
       super.addItem(item);
     }else{ 
       // A header is added only when an item's group equals the next expected tab index, so groups
       // must appear in allItems in order from 0 for every header to show.
       if(tabIndex == item.tag){
         // A header that follows content other than a tab is pushed down 10 pixels.
         if(items.size() > 0){
           if(!(items.lastElement() instanceof Tab))
             top += 10;
         }
         tabs[tabIndex].y = top;
         super.addItem(tabs[tabIndex]);
         if(selectedTab == item.tag)
           selectItem(tabs[tabIndex]);
         top += tabs[tabIndex].height;
         tabIndex++;
       }
       if(selectedTab == item.tag){
         // Buttons and links get 1 pixel above them, and text inputs 5 pixels below them.
         if(item instanceof Button || item instanceof Link)
           top++;
         item.y = top;
         super.addItem(item);
         top += item.height;
         if(item instanceof TextInput)
           top += 5;
       }
     }
    }
    // Setting the offset to the target makes the scroll jump straight to the selected item.
    super.scrollToSelected();
    super.scrollOffset = super.scrollTarget;
  }
  
  /**
   * Returns the first item, in the order added, whose tag matches, or null if none does.
   */
  public final InputBase itemByTag(final int tag){
    for(int i = 0; i < allItems.size(); i++){
     final InputBase item = (InputBase)allItems.elementAt(i);
     if(item.tag == tag )
       return item;
   }
   return null;
 }
}
