/*
 * Builds one page of photo entries for a nick and turns taps on its links into DataStore loads and
 * opens, comment screens and text input screens. The constructor lays items out top to bottom by
 * moving the inherited nextY cursor. It fills per-entry arrays of thumbnails, labels and links
 * that share one index, so onItemSelected can map a tapped item back to entries[i] by position.
 * Camera, gallery and album links exist only for the own nick, and next and previous links depend
 * on the page index against the page count. openCamera and openAlbum hand control to the camera
 * and gallery screens with a callback bound to this screen.
 */
package bitf.blog;

import javax.microedition.lcdui.Image;

import bitf.blog.Console;

public final class PhotoScreen extends EditScreen implements ActionListener, Actionable {
  private Link cameraCommand;
  private Link galleryCommand;
  private Link albumCommand;
  private Label photoItems[];
  private Link selectButtons[];
  private Link viewButtons[];
  private Link sendButtons[];
  private Button shareButtons[];
  /**
   * Set to 0 by the camera link and to 1 by the gallery link, just before the screen is dismissed.
   */
  int mode;
  private Bookmark entries[];
  private final Avatar thumbnails[];
  private Link nextCommand;
  private Link prevCommand;
  /**
   * Zero-based page being shown; the next and previous links load pageIndex plus or minus one for
   * the same nick.
   */
  private int pageIndex;
  String nick;
  
  /**
   * pageCount is the page count and pageIndex this page's index; entries must not be null, and an
   * empty array leaves only the fixed links on the screen.
   */
  public PhotoScreen(final String nick, final int pageCount, final int pageIndex, final Bookmark entries[]){
    title = Strings.photoTitle() + ' ' + nick;
    rightCommand = new ActionCommand(Strings.backLabel(), new ShowFormAction(this));
    // Only the own nick gets camera, gallery and album links, and then the camera link starts
    // selected.
    if(nick.equals(DataKeys.ownNick)){
      cameraCommand = Dialogs.addLink(this, Strings.cameraLabel(), -1, this, leftMargin + 10, nextY, contentWidth);
      galleryCommand = Dialogs.addLink(this, Strings.galleryLabel(), -1, this, leftMargin + 10, nextY, contentWidth);
      Dialogs.addEmptyText(this, -1);
      albumCommand = Dialogs.addLink(this, Strings.albumLabel(), -1, this, leftMargin + 10, nextY, contentWidth);
      selectItem(cameraCommand);
    }
    if(DataKeys.hasSession())
      leftCommand = new ActionCommand(Strings.lockLabel(), new LockNickAction(this));
    this.pageIndex = pageIndex;
    this.entries = entries;
    this.nick = nick;
    // Every per-entry array has this length, so index i in each of them refers to entries[i].
    final int length = entries.length;
    thumbnails = new Avatar[length];
    photoItems = new Label[length];
    viewButtons = new Link[length];
    selectButtons = new Link[length];
    sendButtons = new Link[length];
    shareButtons = new Button[length];
    Dialogs.addSpacer(this, -1);
    for (int i = 0; i < length; i++) {
      // Each row has a 48 by 48 thumbnail at x = 3, with its texts at leftMargin + 50.
      int rowY = nextY;
      thumbnails[i] = new Avatar(); 
      thumbnails[i].setSize(48, 48);
      thumbnails[i].setPosition(3, nextY);
      thumbnails[i].setMaxSize(48, 48);
      thumbnails[i].tag = -1;
      // A null thumbnail, or bytes that fail to decode, leave the thumbnail with no image; decode
      // errors are swallowed.
      if (entries[i].thumbnail != null)
        try {
          thumbnails[i].setImage(Image.createImage(entries[i].thumbnail, 0, entries[i].thumbnail.length));
        } catch (Exception ex) {}    

      addItem(thumbnails[i]);
      // the texts start beside the thumbnail, at its top
      nextY = rowY;
      photoItems[i] = new Label(entries[i].name, leftMargin + 50, nextY, screenWidth - 57, AppState.rowHeight+2);
      photoItems[i].tag = -1;
      addItem(photoItems[i]);
      viewButtons[i] = Dialogs.addLink(this, Strings.viewLabel(), -1, this, leftMargin + 50, nextY, contentWidth);
      
      // The select link shows the entry's count after the prefix.
      selectButtons[i] = Dialogs.addLink(this, Strings.selectPrefix() + entries[i].count, -1, this, leftMargin + 50, nextY, contentWidth);
      sendButtons[i] = Dialogs.addLink(this, Strings.sendLabel(), -1, this, leftMargin + 50, nextY, contentWidth);
      // Photos of another nick, when isOwner is false, get a share button; the own nick or an
      // owner gets a delete button instead. Either one sits under the thumbnail and is as wide as
      // it.
      if(!nick.equals(DataKeys.ownNick) && !DataKeys.isOwner())
       shareButtons[i] = Dialogs.addButton(this, Strings.shareLabel(), -1, this, leftMargin, thumbnails[i].y + thumbnails[i].height + 4, thumbnails[i].width);
      else
       shareButtons[i] = Dialogs.addButton(this, Strings.deleteLabel(), -1, this, leftMargin, thumbnails[i].y + thumbnails[i].height + 4, thumbnails[i].width);  
     // The next row starts 5 pixels below whichever ends lower, the button under the thumbnail or
     // the send link beside it; e.g. the button ends at 80 and the link at 95, so nextY becomes
     // 100.
     int buttonBottom = shareButtons[i].y + shareButtons[i].height;
     int linkBottom = sendButtons[i].y + sendButtons[i].height;
     nextY = (buttonBottom > linkBottom ? buttonBottom : linkBottom) + 5;
      Dialogs.addEmptyText(this, -1);
    }
    // Next is shown unless this is the last page (pageCount 3, pageIndex 2 gives none), and previous
    // whenever pageIndex is above 0.
    if (pageIndex < pageCount - 1)
      nextCommand = Dialogs.addLink(this, Strings.nextLabel(), -1, this, leftMargin + 10, nextY, contentWidth);
    if (pageIndex > 0)
      prevCommand = Dialogs.addLink(this, Strings.prevLabel(), -1, this, leftMargin + 10, nextY, contentWidth);
    // focus the first focusable item; the search ends with an exception past the last item
    InputBase item = null;
    try{
      int i = 0;
      while(!(item = (InputBase)allItems.elementAt(i)).selectable) i++;
    }catch(Exception e){}
    // If no item is focusable, the screen is shown without selecting an item or running layout.
    if(item != null && item.selectable){
     selectItem(item);
     layoutItems();
    }else{
      AppState.instance.closeScreen(this);
    }
  }
  
  /**
   * The fixed links are checked first, then every row is checked, so the row loop also runs after
   * a fixed link matched.
   */
  public final void onAction(final InputBase item){
    if (item.equals(cameraCommand)) {
      Console.out.println("foto qqqqqqqqq");
      // Camera and gallery both reset DataStore and differ only in the mode they record.
      DataStore.startUpload();
      mode = 0;
      AppState.dismiss();
    } else if (item.equals(galleryCommand)) {
      DataStore.startUpload();
      mode = 1;
      AppState.dismiss();
    }  else if (item.equals(albumCommand)) {
      DataStore.load(DataKeys.ownNick, 0);
      AppState.dismiss();
    } else if (item.equals(nextCommand)) {
      // Paging dismisses first and then loads the neighbouring page of the same nick.
      AppState.dismiss();
      DataStore.load(nick, pageIndex + 1);
    } else if (item.equals(prevCommand)) {
      AppState.dismiss();
      DataStore.load(nick, pageIndex - 1);
    }
    if(viewButtons != null)
      for(int i = 0; i < viewButtons.length; i++){
        if (item.equals(viewButtons[i])) {
            AppState.dismiss();
            // View opens the entry by its photo id.
            DataStore.open(entries[i].photoId);
        }else if (item.equals(selectButtons[i])) {
          AppState.dismiss();
          // drop an open comment screen of this photo, else open a new one
          boolean dropped = false; 
          // Scans every screen held by AppState.instance for a PhotoCommentScreen whose photoId is
          // this entry's photo id.
          for(int j = 0; j < AppState.instance.items.size(); j++){
            final BaseForm form = (BaseForm)AppState.instance.items.elementAt(j);
            if(form instanceof PhotoCommentScreen){
              final PhotoCommentScreen commentScreen = (PhotoCommentScreen)form;
              if(commentScreen.photoId == entries[i].photoId){
                AppState.instance.closeScreen(commentScreen);
                dropped = true;
              }
            }
          }
          // A new comment screen takes the row's thumbnail image and label text and is laid out
          // before its comments are loaded.
          if(!dropped){
            PhotoCommentScreen commentScreen = new PhotoCommentScreen(thumbnails[i].getImage(), photoItems[i].getText());
            commentScreen.userName = nick;          
            commentScreen.photoId = entries[i].photoId;
            AppState.instance.pushScreen(commentScreen);
            AppState.instance.refresh();
          }
          // The comment load for the photo runs both when a screen was added and when one was
          // dropped.
          DataStore.load(entries[i].photoId, 0);
        }else if (item.equals(sendButtons[i])) {
          // Send opens a text input screen whose title is a fixed prefix followed by the
          // photo id.
          TextInputScreen commentInputScreen = new TextInputScreen("Hunifoto:"+entries[i].photoId);
          AppState.instance.pushScreen(commentInputScreen);
          AppState.instance.refresh();
        }else if (item.equals(shareButtons[i])) {
          // Same test as in the constructor: a share button opens with page 0 and shows a wait
          // message, while a delete button opens without a page and removes the whole row locally.
          if(!nick.equals(DataKeys.ownNick) && !DataKeys.isOwner()){
            DataStore.sharePhoto(nick, entries[i].photoId, 0);
            AppState.instance.showMessage(Strings.waitMessage());
          }else{
             DataStore.deletePhoto(nick, entries[i].photoId);
             removeItem(photoItems[i]);
             removeItem(selectButtons[i]);
             removeItem(viewButtons[i]);
             removeItem(sendButtons[i]);
             removeItem(shareButtons[i]);
             removeItem(thumbnails[i]);
             // Focus moves to the first focusable item, as in the constructor, because the removed
             // row may have held it.
             InputBase candidate = null;
             try{
               int j = 0;
               while(!(candidate = (InputBase)allItems.elementAt(j)).selectable) j++;
             }catch(Exception e){}
             if(candidate != null && candidate.selectable){
               selectItem(candidate);
               layoutItems();
             }else{
               AppState.instance.closeScreen(this);
             }
          }
        }
    }
   
  }
    
  /**
   * Gallery is a shared instance; its action is replaced so that the chosen file is reported
   * through an OpenFileAction bound to this screen.
   */
  public final void openAlbum() {
    Gallery.getInstance().action = new OpenFileAction(this);
    Gallery.getInstance().show();
  }
  
  /**
   * The capture callback is installed before capture starts, so a capture taken on the shared
   * camera screen reports back to this screen.
   */
  public final void openCamera() {
     CameraScreen.getInstance().captureListener = new CreatePhotoAction(this);
     CameraScreen.getInstance().startCapture();
  }
  
  /**
   * Only the "Lock Nick" id does anything: it asks for a confirmation naming the nick before
   * BadAlbumAction runs.
   */
  public final void onMenuAction(final String id) {
    if(id.equals("Lock Nick"))
    AppState.instance.showConfirm("Nick=\"" + nick + "\".Sure?", new BadAlbumAction(this));
  }
}
