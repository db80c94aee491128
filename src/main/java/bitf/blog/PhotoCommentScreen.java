/*
 * Shows a photo's thumbnail and caption, then one page of comments, a field for posting a comment,
 * and paging links. The constructors build only the header. populate adds the comments, field and
 * links, and onAction sends a new comment or asks DataStore for another page.
 */
package bitf.blog;

import javax.microedition.lcdui.Image;

public final class PhotoCommentScreen extends EditScreen
        implements ActionListener
{
    Avatar photoView;
    private Label commentLabel;
    long photoId;
    String userName;
    private TextInput commentInput;
    private Link nextCommand;
    private Link prevCommand;
    private int pageIndex;
    Entry[] commentPages;

    public PhotoCommentScreen(PhotoCommentScreen source)
    {
        // A null image or caption in source is passed on, and the matching part is left out.
        this(source.photoView != null ? source.photoView.getImage() : null, source.commentLabel != null ? source.commentLabel.getText() : null);
        // populate reads userName, so a screen built with the two-argument constructor needs it
        // set before populate runs.
        this.userName = source.userName;
    }

    public PhotoCommentScreen(Image image, String name)
    {
        this.title = new StringBuffer("Foto comment ").append(name).toString();
        this.rightCommand = new ActionCommand(Strings.backCommand(), new OpenItemAction(this));

        if (image != null) {
            this.photoView = new Avatar();

            int size = 48;

            // Screens 128 pixels wide or less get a 32-pixel image instead of 48.
            if (BaseForm.screenWidth <= 128)
                size = 32;

            this.photoView.setSize(size, size);
            // Subtraction binds before the shift, so this centres the image: width 176 and size 48
            // give x 64.
            this.photoView.setPosition(BaseForm.screenWidth - size >> 1, this.nextY);
            this.photoView.setMaxSize(size, size);
            this.photoView.tag = -1;
            this.photoView.setImage(image);
            this.addItem(this.photoView);
        }

        if ((name != null) && (name.length() > 0)) {
            Dialogs.addEmptyText(this, -1);
            this.commentLabel = Dialogs.addLabel(this, name, -1, this.leftMargin + 15, this.nextY, this.contentWidth - 15);
            this.selectItem(this.commentLabel);

            Dialogs.addEmptyText(this, -1);
        }
    }

    /**
     * Appends comment labels, then the field and paging links, below what is already there. It
     * removes no earlier items, so a second call adds a second set below the first.
     */
    public final void populate(long photoId, int total, int page, Entry[] comments)
    {
        this.commentPages = comments;
        this.pageIndex = page;
        this.photoId = photoId;

        for (int i = 0; i < comments.length; i++) {
            Label label = Dialogs.addLabel(this, comments[i].text, 1, this.leftMargin + 15, this.nextY, this.contentWidth - 15);

            // Only when the photo belongs to the logged-in nick does each comment get an open
            // command bound to its index and label.
            if (this.userName.equals(DataKeys.ownNick)) {
                label.leftCommand = new ActionCommand(Strings.openLabel(), new SaveItemAction(this, i, label));
            }
        }

        Dialogs.addEmptyText(this, -1);

        this.commentInput = Dialogs.addWordField(this, Strings.submitLabel(), null, this, 5, 0);
        Dialogs.addEmptyText(this, -1);

        // A next link is added when a later page exists and a previous link when page > 0; page 0
        // of 1 gets neither.
        if (page < total - 1) {
            this.nextCommand = Dialogs.addLink(this, Strings.nextPageLabel(), -1, this, this.leftMargin + 10, this.nextY, this.contentWidth);
        }

        if (page > 0) {
            this.prevCommand = Dialogs.addLink(this, Strings.prevPageLabel(), -1, this, this.leftMargin + 10, this.nextY, this.contentWidth);
        }

        this.selectItem(this.commentInput);
    }

    public final void onAction(InputBase item) {
        if (item.equals(this.commentInput))
        {
            String text = this.commentInput.getText().trim();

            // Text shorter than two characters after trimming is rejected, and the field keeps it.
            if (text.length() < 2) {
                AppState.instance.showMessage(Strings.tooShortMessage());
                return;
            }

            this.commentInput.setText("");

            long photo = this.photoId;

            MessageRecord msg = new MessageRecord(137, 9);

            ActionCommand.writeLong(photo, msg);
            ActionCommand.writeString(text, msg);
            Network.send(msg);

            // Starts DelayedNavigation on a new thread, then dismisses at once.
            new Thread(new DelayedNavigation(this)).start();
            AppState.dismiss();
        }

        // Links that were never created stay null and so never match here.
        if (item.equals(this.nextCommand)) {
            AppState.dismiss();
            DataStore.load(this.photoId, this.pageIndex + 1);
        } else if (item.equals(this.prevCommand)) {
            AppState.dismiss();
            DataStore.load(this.photoId, this.pageIndex - 1);
        }
    }
}
