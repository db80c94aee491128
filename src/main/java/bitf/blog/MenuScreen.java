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
    private int entryIndex;
    private int pageIndex;
    private String ownerName;
    private String ownerId;
    private TextInput commentField;
    public Label[] commentLabels;
    private Link viewCommand;
    Entry[] pages;

    public MenuScreen(long background, String entryName, String owner, String content, int entryIndex, byte[] imageData, String subtitle)
    {
        this.entryIndex = entryIndex;
        this.background = background;
        this.ownerName = owner;
        this.ownerId = content;
        this.rightCommand = new ActionCommand(Strings.backCommand(), new CloseMenuScreenAction(this));

        this.entryName = entryName;
        this.title = new StringBuffer(String.valueOf(entryName)).append(" - Entry").toString();
        this.titleLabel = Dialogs.addLabel(this, owner, -1, this.leftMargin + 15, this.nextY, this.contentWidth - 15);

        Dialogs.addEmptyText(this, -1);

        try {
            Dialogs.addImage(this, Image.createImage(imageData, 0, imageData.length), -1);
            if (subtitle.equals(""))
                subtitle = "(ảnh minh họa)";
            this.viewCommand = Dialogs.addEditableText(this, Strings.loadLabel(), -1, this, (this.contentWidth - TextUtil.stringWidth(Strings.loadLabel())) >> 1, this.nextY, this.contentWidth);
            Dialogs.addTextLine(subtitle, this, -1).textX = (this.contentWidth - TextUtil.stringWidth(subtitle)) >> 1;
            Dialogs.addEmptyText(this, -1);
        }
        catch (Exception ex) { }

        this.scrollArea = new ScrollArea(this.leftMargin + 15, this.nextY, this.contentWidth - 20, 100);
        this.scrollArea.tag = -1;
        this.addItem(this.scrollArea);
        this.scrollArea.setText(content);

        if (entryName.equals(DataKeys.ownNick)) {
            Dialogs.addEmptyText(this, -1);
            this.editCommand = Dialogs.addEditableText(this, Strings.uploadLabel(), -1, this, this.leftMargin + 15, this.nextY, this.contentWidth - 15);
            this.deleteCommand = Dialogs.addEditableText(this, Strings.deleteLabel(), -1, this, this.leftMargin + 15, this.nextY, this.contentWidth - 15);
        }

        this.commentField = Dialogs.addSelectGroup(this, Strings.submitLabel(), null, this, -1, 0);
        this.commentLabels = new Label[5];

        for (int i = 0; i < 5; i++)
            this.commentLabels[i] = Dialogs.addLabel(this, "-", -1, this.leftMargin + 20, this.nextY, this.contentWidth);

        this.selectItem(this.titleLabel);
        this.layoutItems();
    }

    public final void showPage(int pageCount, int currentPage, Entry[] entries)
    {
        this.pages = entries;

        for (int i = 0; i < 5; i++) {
            this.commentLabels[i].setText("-");
            this.commentLabels[i].leftCommand = null;
        }

        this.pageIndex = currentPage;

        if (this.prevCommand != null) {
            this.removeItem(this.prevCommand);
        }

        if (this.nextCommand != null) {
            this.removeItem(this.nextCommand);
        }

        this.nextY = this.commentLabels[4].y + this.commentLabels[4].height + 3;

        if (currentPage < pageCount - 1) {
            this.prevCommand = Dialogs.addEditableText(this, Strings.nextPageLabel(), -1, this, this.leftMargin + 10, this.nextY, this.contentWidth);
        }

        if (currentPage > 0) {
            this.nextCommand = Dialogs.addEditableText(this, Strings.prevPageLabel(), -1, this, this.leftMargin + 10, this.nextY, this.contentWidth);
        }

        int count = 0;

        while (true) {
            if ((count >= entries.length) || (count >= 5)) {
                this.layoutItems();
                return;
            }

            int entry = count;

            this.commentLabels[count].setText(entries[count].text);
            if (this.entryName.equals(DataKeys.ownNick)) {
                this.commentLabels[count].leftCommand = new ActionCommand(Strings.openLabel(), new RemoveItemAction(this, entry));
            }
            count++;
        }
    }

    public final void onAction(InputBase i)
    {
        if (i.equals(this.viewCommand)) {
            AppState.dismiss();

            MessageRecord view = new MessageRecord(207, 10);

            ActionCommand.writeLong(this.background, view);
            Network.send(view);
        }

        if (i.equals(this.deleteCommand)) {
            MessageRecord remove = new MessageRecord(154, 10);

            ActionCommand.writeLong(this.background, remove);
            Network.send(remove);
            AppState.instance.closeScreen(this);
            AppState.dismiss();

            Thread t = new Thread(new DelayedOpenTask(this));
            t.start();
        } else if (i.equals(this.editCommand)) {
            AppState.instance.closeScreen(this);

            EntryEditScreen form = new EntryEditScreen(this.background, this.ownerName, this.ownerId, this.entryIndex);

            AppState.instance.pushScreen(form);
            AppState.instance.refresh();
        } else if (i.equals(this.commentField)) {
            String s = this.commentField.getText().trim();

            if (s.length() < 2) {
                AppState.instance.showMessage(Strings.tooShortMessage());
                return;
            }
            this.commentField.setText("");

            long note = this.background;
            String sv = s;
            String commentName = this.entryName;
            long eId = note;

            MessageRecord comment = new MessageRecord(165, 10);

            ActionCommand.writeLong(eId, comment);
            ActionCommand.writeString(commentName, comment);
            ActionCommand.writeString(sv, comment);
            Network.send(comment);

            for (int i2 = 4; i2 > 0; i2--) {
                this.commentLabels[i2].setText(this.commentLabels[i2 - 1].getText());
            }

            this.commentLabels[0].setText(new StringBuffer(String.valueOf(DataKeys.ownNick)).append(": ").append(s).toString());
        } else if (i.equals(this.prevCommand)) {
            AppState.dismiss();
            DataStore.showEntry(this.background, this.pageIndex + 1);
            this.selectItem(this.commentLabels[4]);
        }

        if (i.equals(this.nextCommand)) {
            AppState.dismiss();
            DataStore.showEntry(this.background, this.pageIndex - 1);
            this.selectItem(this.commentLabels[4]);
        }
    }
}
