/*
 * Lays out one page of shop records as rows of image, title, type, price and a buy link, and
 * handles paging and buying. Rows are placed with the inherited nextY cursor, and each row is as
 * tall as the taller of its image and its text column. The arrays share the row index, so a tapped
 * buy link finds its record. Buying compares the balance with the record's offset, which is shown
 * as the price, before asking for confirmation through BuyAction.
 */
package bitf.blog;

import javax.microedition.lcdui.Image;

public final class ShopScreen extends EditScreen implements ActionListener, Actionable {
  private Label[] titles;
  private Label[] mimeLabels;
  private Label[] priceLabels;
  private Avatar images[];
  private Link buyButtons[];
  private Link nextCommand;
  private Link prevCommand;
  private int pageIndex;
  private int itemCount;
  private MediaRecord[] shopItems;
  
  /**
   * pageCount is the page count and pageIndex this page's index; data needs at least one element,
   * because titles[0] is selected at the end.
   */
  public ShopScreen(final int pageCount, final int pageIndex, final MediaRecord[] data){
    shopItems = data;
    this.pageIndex = pageIndex;
    itemCount = data.length;
    title = "Shop Item";
    rightCommand = new ActionCommand(Strings.backLabel(), new CloseScreenAction(AppState.instance, this));
    titles = new Label[itemCount];
    mimeLabels = new Label[itemCount];
    priceLabels = new Label[itemCount];
    images = new Avatar[itemCount];
    buyButtons = new Link[itemCount];
    for (int i = 0; i < itemCount; i++) {
      final int ty = nextY;
      Image image = null;
      try {
        // A record whose bytes fail to decode gets a zero-size thumbnail with no image, so its
        // texts start at leftMargin + 8.
        image = Image.createImage(data[i].data, 0, data[i].data.length);
      } catch (final Exception e) {}
      images[i] = new Avatar();
      final int imageWidth = image == null ? 0 : image.getWidth();
      final int imageHeight = image == null ? 0 : image.getHeight();
      images[i].setSize(imageWidth, imageHeight);
      images[i].setPosition(3, nextY);
      images[i].setMaxSize(imageWidth, imageHeight);
      images[i].tag = -1;
      if (image != null)
        images[i].setImage(image);
      addItem(images[i]);
      // the texts start beside the image, at its top
      nextY = ty;
      // Title, type and price stack one under another at leftMargin + 8 + image width, because
      // addItem moves nextY below each label it adds.
      titles[i] = new Label(data[i].title, leftMargin + 8 + images[i].width, nextY, screenWidth - 47, AppState.rowHeight+2);
      titles[i].tag = -1;
      addItem(titles[i]);
      mimeLabels[i] = new Label(data[i].mimeType, leftMargin + 8 + images[i].width, nextY, screenWidth - 47, AppState.rowHeight+2);
      mimeLabels[i].tag = -1;
      addItem(mimeLabels[i]);
      priceLabels[i] = new Label(data[i].price + Strings.currencySuffix(), leftMargin + 8 + images[i].width, nextY, screenWidth - 47, AppState.rowHeight+2);
      priceLabels[i].tag = -1;
      addItem(priceLabels[i]);
      buyButtons[i] = Dialogs.addLink(this, Strings.buyLabel(), -1, this, leftMargin + 8 + images[i].width, nextY, contentWidth);
      // The next row starts 2 pixels below the lower of the buy link and the image; e.g. an image
      // 40 high at ty 10 ends at 50, and a link ending at 90 gives nextY 92.
      final int linkBottom = buyButtons[i].y + buyButtons[i].height;
      final int imageBottom = ty + images[i].height;
      nextY = (linkBottom > imageBottom ? linkBottom : imageBottom) + 2;
      Dialogs.addEmptyText(this, -1);
    }
    // Next is shown unless this is the last page, and previous whenever pageIndex is above 0.
    if (pageIndex < pageCount - 1) {
      nextCommand = Dialogs.addLink(this, Strings.nextLabel(), -1, this, leftMargin + 10, nextY, contentWidth);
    }
    if (pageIndex > 0) {
      prevCommand = Dialogs.addLink(this, Strings.prevLabel(), -1, this, leftMargin + 10, nextY, contentWidth);
    }
    // Throws if data is empty, since titles then has no element 0.
    selectItem(titles[0]);
  }
  
  public final void onAction(final InputBase item) {
    // Paging returns at once, so the buy loop does not run.
    if (item.equals(nextCommand)) {
      AppState.dismiss();
      DataStore.load(pageIndex + 1);
      return;
    }
    if (item.equals(prevCommand)) {
      AppState.dismiss();
      DataStore.load(pageIndex - 1);
      return;
    }
    for(int i = 0; i < itemCount; i++)
      if (item.equals(buyButtons[i])){
        // The record's length field is passed to BuyAction as the item id.
        final long itemId = shopItems[i].itemId;
        // A balance below the offset shows a message; an equal or higher balance asks for
        // confirmation first.
        if(DataKeys.balance < shopItems[i].price)
          AppState.instance.showMessage(Strings.notEnoughMessage());
        else
          AppState.instance.showConfirm(Strings.confirmBuyMessage(), new BuyAction(this, itemId));
      }
  }
  
  /**
   * This screen has no menu actions.
   */
  public final void onMenuAction(final String label) {}
}
