/*
 * Holds an Action that sends a room-kill request with a typed reason, plus static helpers that
 * append controls to an EditScreen. Each helper places its item at the form's left margin and
 * nextY, tags it so the caller can find it, and adds it with addItem. Captioned helpers add a
 * TextItem first, then read nextY again for the control.
 */
package bitf.blog;

import javax.microedition.lcdui.Image;

public class Dialogs implements Action {
	/**
	 * Dialog whose input holds the reason.
	 */
	private DictEntry owner;
	/**
	 * Room name sent with the reason.
	 */
	private String targetName;

	Dialogs(ParentScreen parent, DictEntry owner, String targetName) {
		this.owner = owner;
		this.targetName = targetName;
	}

	public final void execute() {
		// A blank or whitespace-only reason does nothing and keeps the dialog open.
		if(this.owner.input.getText().trim().equals("")) {
			return;
		}

		String roomName = this.targetName;
		String reason = this.owner.input.getText().trim();
		MessageRecord record = new MessageRecord(1014, 1000);
		// The record carries the room name first, then the trimmed reason.
		ActionCommand.writeString(roomName, record);
		ActionCommand.writeString(reason, record);
		Network.send(record);
		AppState.instance.closeScreen(this.owner);
	}

	public Dialogs() {
	}

	public static Selector addSelectList(EditScreen form, String caption, String[] options, ActionListener listener, int tag, int mode) {
		TextItem captionItem = new TextItem(caption, form.leftMargin + 15, form.nextY, form.contentWidth, AppState.rowHeight + 2);
		captionItem.tag = tag;
		form.addItem(captionItem);
		Selector selector = new Selector(options, form.leftMargin + 15, form.nextY, form.contentWidth - 20, AppState.rowHeight + 4, mode);
		selector.tag = tag;
		// init must run before the selector is used, so its commands exist.
		selector.init(listener);
		form.addItem(selector);
		return selector;
	}

	public static TextInput addTextField(EditScreen form, String caption, String[] words, int tag, int inputMode) {
		TextItem captionItem = new TextItem(caption, form.leftMargin + 15, form.nextY, form.contentWidth, AppState.rowHeight + 2);
		captionItem.tag = tag;
		form.addItem(captionItem);
		TextInput input = new TextInput();
		input.setBounds(form.leftMargin + 15, form.nextY, form.contentWidth - 20, AppState.rowHeight + 4);
		input.tag = tag;
		input.setInputMode(inputMode);
		form.addItem(input);
		return input;
	}

	public static TextInput addWordField(EditScreen form, String caption, String[] words, ActionListener listener, int tag, int inputMode) {
		TextItem captionItem = new TextItem(caption, form.leftMargin + 15, form.nextY, form.contentWidth, AppState.rowHeight + 2);
		captionItem.tag = tag;
		form.addItem(captionItem);
		TextInput input = new TextInput();
		input.setBounds(form.leftMargin + 15, form.nextY, form.contentWidth - 20, AppState.rowHeight + 4);
		input.tag = tag;
		input.setInputMode(inputMode);
		// Turns on word matching; setMatches runs only when a word list is given.
		input.enableDictionary(true);
		input.setupCommands(listener);
		if(words != null) {
			input.setMatches(words);
		}

		form.addItem(input);
		return input;
	}

	public static Label addLabel(BaseForm form, String text, int tag, int x, int y, int width) {
		Label label = new Label(text, x, y, width, AppState.rowHeight + 2);
		label.tag = tag;
		form.addItem(label);
		return label;
	}

	public static Button addButton(EditScreen form, String text, int tag, ActionListener listener, int x, int y, int width) {
		Button button = new Button(text, x, y, width, AppState.rowHeight + 4);
		button.tag = tag;
		button.setListener(listener);
		form.addItem(button);
		return button;
	}

	// The link is never wider than its text
	public static Link addLink(EditScreen form, String text, int tag, ActionListener listener, int x, int y, int maxWidth) {
		int textWidth = TextUtil.stringWidth(text);
		int width = maxWidth;
		// Text of 60 px with a limit of 100 gets width 60; text of 140 px gets 100.
		if(textWidth < maxWidth) {
			width = textWidth;
		}

		Link link = new Link(text, x, y, width, AppState.rowHeight + 4);
		link.tag = tag;
		link.listener = listener;
		// A null form builds the link without adding it anywhere.
		if(form != null) {
			form.addItem(link);
		}

		return link;
	}

	public static Choice addListBox(EditScreen form, String caption, String[] options, int tag, int width) {
		TextItem captionItem = new TextItem(caption, form.leftMargin + 15, form.nextY, form.contentWidth, AppState.rowHeight + 2);
		captionItem.tag = tag;
		form.addItem(captionItem);
		Choice choice = new Choice(options, form.leftMargin + 15, form.nextY, width, AppState.rowHeight + 4);
		choice.tag = tag;
		form.addItem(choice);
		return choice;
	}

	public static TextItem addSpacer(EditScreen form, int tag) {
		TextItem item = new TextItem(" ", form.leftMargin, form.nextY, form.contentWidth, 10);
		item.tag = tag;
		form.addItem(item);
		return item;
	}

	public static TextItem addEmptyText(EditScreen form, int tag) {
		TextItem item = new TextItem("", form.leftMargin, form.nextY, form.contentWidth, 10);
		item.tag = tag;
		form.addItem(item);
		return item;
	}

	public static TextItem addTextLine(String text, EditScreen form, int tag) {
		TextItem item = new TextItem(text, form.leftMargin, form.nextY, form.contentWidth, 10);
		item.tag = tag;
		form.addItem(item);
		return item;
	}

	public static TextItem[] addTextLines(EditScreen form, String text, int tag) {
		// One non-focusable row per wrapped line, each one font height tall, all sharing the tag.
		String[] lines = TextUtil.wrapText(text, form.contentWidth);
		TextItem[] items = new TextItem[lines.length];

		for(int i = 0; i < lines.length; ++i) {
			items[i] = new TextItem(lines[i], form.leftMargin, form.nextY, form.contentWidth, TextUtil.fontHeight());
			items[i].tag = tag;
			items[i].selectable = false;
			form.addItem(items[i]);
		}

		return items;
	}

	public static Separator addSeparator(EditScreen form, int x, int y, int width) {
		Separator separator = new Separator();
		separator.setPosition(x, y);
		separator.setSize(width, 12);
		// Separators always get tag -1 and a fixed height of 12.
		separator.tag = -1;
		form.addItem(separator);
		return separator;
	}

	public static Avatar addImage(EditScreen form, Image image, int tag) {
		Avatar avatar = new Avatar();
		avatar.setBounds(BaseForm.screenWidth - image.getWidth() >> 1, form.nextY, image.getWidth(), image.getHeight());
		avatar.setMaxSize(image.getWidth(), image.getHeight());
		avatar.selectable = false;
		avatar.setImage(image);
		avatar.tag = tag;
		form.addItem(avatar);
		return avatar;
	}
}
