/*
 * Shows one entry: its title, an optional image with a load link and caption, the body in a scroll
 * area, owner-only edit and delete links, a comment field and five comment slots. showPage fills
 * the slots with one page of comments and rebuilds the next and previous links. onAction turns
 * link and field actions into network records or screen changes. The entry id is kept in the
 * inherited background field and written first into every record this screen sends.
 */
package bitf.blog;

import javax.microedition.lcdui.Image;

public final class MenuScreen extends EditScreen implements ActionListener
{
    String entryName;
    private Label titleLabel;
    private ScrollArea scrollArea;
    private Link editCommand;
    private Link deleteCommand;
    private Link prevCommand;
    private Link nextCommand;
    /**
     * Passed unchanged to EntryEditScreen when editing.
     */
    private int mode;
    /**
     * Page last shown by showPage; the next and previous links load pageIndex plus or minus one.
     */
    private int pageIndex;
    private String entryTitle;
    private String entryBody;
    private TextInput commentField;
    /**
     * Fixed at five slots; slot 0 is the top one and receives a newly posted comment.
     */
    public Label[] commentLabels;
    private Link viewCommand;
    Entry[] pages;

    public MenuScreen(long entryId, String entryName, String entryTitle, String content, int mode, byte[] imageData, String subtitle)
    {
        this.mode = mode;
        this.background = entryId;
        this.entryTitle = entryTitle;
        this.entryBody = content;
        this.rightCommand = new ActionCommand(Strings.backCommand(), new GoToScreenAction(this));

        this.entryName = entryName;
        this.title = new StringBuffer(String.valueOf(entryName)).append(" - Entry").toString();
        this.titleLabel = Dialogs.addLabel(this, entryTitle, -1, this.leftMargin + 15, this.nextY, this.contentWidth - 15);

        Dialogs.addEmptyText(this, -1);

        // Any exception in this block, such as null or undecodable imageData, skips its remaining
        // steps. In that case viewCommand can stay null, and it then never matches in onAction.
        try {
            Dialogs.addImage(this, Image.createImage(imageData, 0, imageData.length), -1);
            // An empty subtitle is replaced by a fixed caption.
            if (subtitle.equals(""))
                subtitle = "(ảnh minh họa)";
            // Shifting (contentWidth - text width) right by one centres the link; contentWidth 160
            // and text width 40 put it at 60.
            this.viewCommand = Dialogs.addLink(this, Strings.loadLabel(), -1, this, (this.contentWidth - TextUtil.stringWidth(Strings.loadLabel())) >> 1, this.nextY, this.contentWidth);
            Dialogs.addTextLine(subtitle, this, -1).textX = (this.contentWidth - TextUtil.stringWidth(subtitle)) >> 1;
            Dialogs.addEmptyText(this, -1);
        }
        catch (Exception ex) { }

        this.scrollArea = new ScrollArea(this.leftMargin + 15, this.nextY, this.contentWidth - 20, 100);
        this.scrollArea.tag = -1;
        this.addItem(this.scrollArea);
        this.scrollArea.setText(content);

        // Edit and delete links appear only when the entry belongs to the logged-in nick.
        if (entryName.equals(DataKeys.ownNick)) {
            Dialogs.addEmptyText(this, -1);
            this.editCommand = Dialogs.addLink(this, Strings.uploadLabel(), -1, this, this.leftMargin + 15, this.nextY, this.contentWidth - 15);
            this.deleteCommand = Dialogs.addLink(this, Strings.deleteLabel(), -1, this, this.leftMargin + 15, this.nextY, this.contentWidth - 15);
        }

        this.commentField = Dialogs.addWordField(this, Strings.submitLabel(), null, this, -1, 0);
        this.commentLabels = new Label[5];

        for (int i = 0; i < 5; i++)
            this.commentLabels[i] = Dialogs.addLabel(this, "-", -1, this.leftMargin + 20, this.nextY, this.contentWidth);

        this.selectItem(this.titleLabel);
        this.layoutItems();
    }

    /**
     * Rebuilds the comment area for page currentPage of pageCount. It clears all five slots and
     * their open commands and drops the old paging links. It then adds a next link when a later
     * page exists and a previous link when currentPage > 0. For example, pageCount 3 with
     * currentPage 0 gives only a next link.
     */
    public final void showPage(int pageCount, int currentPage, Entry[] entries)
    {
        this.pages = entries;

        for (int i = 0; i < 5; i++) {
            this.commentLabels[i].setText("-");
            this.commentLabels[i].leftCommand = null;
        }

        this.pageIndex = currentPage;

        if (this.nextCommand != null) {
            this.removeItem(this.nextCommand);
        }

        if (this.prevCommand != null) {
            this.removeItem(this.prevCommand);
        }

        // Resets the layout cursor to just below the fifth slot, so new links land there rather
        // than after the removed ones.
        this.nextY = this.commentLabels[4].y + this.commentLabels[4].height + 3;

        if (currentPage < pageCount - 1) {
            this.nextCommand = Dialogs.addLink(this, Strings.nextPageLabel(), -1, this, this.leftMargin + 10, this.nextY, this.contentWidth);
        }

        if (currentPage > 0) {
            this.prevCommand = Dialogs.addLink(this, Strings.prevPageLabel(), -1, this, this.leftMargin + 10, this.nextY, this.contentWidth);
        }

        int count = 0;

        // Fills at most five slots; entries beyond the fifth are ignored.
        while (true) {
            if ((count >= entries.length) || (count >= 5)) {
                this.layoutItems();
                return;
            }

            this.commentLabels[count].setText(entries[count].text);
            if (this.entryName.equals(DataKeys.ownNick)) {
                // This open command exists only for the owner and is bound to the slot index.
                this.commentLabels[count].leftCommand = new ActionCommand(Strings.openLabel(), new RemoveItemAction(this, count));
            }
            count++;
        }
    }

    public final void onAction(InputBase item)
    {
        // This check stands apart from the else-if chain below.
        if (item.equals(this.viewCommand)) {
            AppState.dismiss();

            MessageRecord view = new MessageRecord(207, 10);

            ActionCommand.writeLong(this.background, view);
            Network.send(view);
        }

        // Sends the delete record and closes this screen, then runs DelayedOpenTask on a new
        // thread.
        if (item.equals(this.deleteCommand)) {
            MessageRecord remove = new MessageRecord(154, 10);

            ActionCommand.writeLong(this.background, remove);
            Network.send(remove);
            AppState.instance.closeScreen(this);
            AppState.dismiss();

            new Thread(new DelayedOpenTask(this)).start();
        } else if (item.equals(this.editCommand)) {
            AppState.instance.closeScreen(this);

            EntryEditScreen form = new EntryEditScreen(this.background, this.entryTitle, this.entryBody, this.mode);

            AppState.instance.pushScreen(form);
            AppState.instance.refresh();
        } else if (item.equals(this.commentField)) {
            String text = this.commentField.getText().trim();

            // Comments shorter than two characters after trimming are rejected, and the field
            // keeps its text.
            if (text.length() < 2) {
                AppState.instance.showMessage(Strings.tooShortMessage());
                return;
            }
            this.commentField.setText("");

            long entryId = this.background;
            String commentName = this.entryName;

            MessageRecord comment = new MessageRecord(165, 10);

            ActionCommand.writeLong(entryId, comment);
            ActionCommand.writeString(commentName, comment);
            ActionCommand.writeString(text, comment);
            Network.send(comment);

            // Shifts the slots down by one and drops slot 4, so the new comment shows at the top
            // without a reload: A,B,C,D,E becomes new,A,B,C,D.
            for (int i = 4; i > 0; i--) {
                this.commentLabels[i].setText(this.commentLabels[i - 1].getText());
            }

            this.commentLabels[0].setText(new StringBuffer(String.valueOf(DataKeys.ownNick)).append(": ").append(text).toString());
        } else if (item.equals(this.nextCommand)) {
            AppState.dismiss();
            DataStore.loadComments(this.background, this.pageIndex + 1);
            this.selectItem(this.commentLabels[4]);
        }

        if (item.equals(this.prevCommand)) {
            AppState.dismiss();
            DataStore.loadComments(this.background, this.pageIndex - 1);
            this.selectItem(this.commentLabels[4]);
        }
    }
}
