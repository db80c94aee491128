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

	Dialogs(ParentScreen var1, DictEntry var2, String var3) {
		this.owner = var2;
		this.targetName = var3;
	}

	public final void execute() {
		// A blank or whitespace-only reason does nothing and keeps the dialog open.
		if(this.owner.input.getText().trim().equals("")) {
			return;
		}

		String var2 = this.targetName;
		String var1 = this.owner.input.getText().trim();
		MessageRecord var3;
		// The record carries the room name first, then the trimmed reason.
		ActionCommand.writeString(var2, var3 = new MessageRecord(1014, 1000));
		ActionCommand.writeString(var1, var3);
		Network.send(var3);
		AppState.instance.closeScreen(this.owner);
	}

	public Dialogs() {
	}

	public static Selector addSelectList(EditScreen var0, String var1, String[] var2, ActionListener var3, int var4, int var5) {
		TextItem var7;
		(var7 = new TextItem(var1, var0.leftMargin + 15, var0.nextY, var0.contentWidth, AppState.rowHeight + 2)).tag = var4;
		var0.addItem(var7);
		Selector var6;
		(var6 = new Selector(var2, var0.leftMargin + 15, var0.nextY, var0.contentWidth - 20, AppState.rowHeight + 4, var5)).tag = var4;
		// init must run before the selector is used, so its commands exist.
		var6.init(var3);
		var0.addItem(var6);
		return var6;
	}

	public static TextInput addChoiceGroup(EditScreen var0, String var1, String[] var2, int var3, int var4) {
		TextItem var7;
		(var7 = new TextItem(var1, var0.leftMargin + 15, var0.nextY, var0.contentWidth, AppState.rowHeight + 2)).tag = var3;
		var0.addItem(var7);
		TextInput var5;
		(var5 = new TextInput()).setBounds(var0.leftMargin + 15, var0.nextY, var0.contentWidth - 20, AppState.rowHeight + 4);
		var5.tag = var3;
		var5.setInputMode(var4);
		var0.addItem(var5);
		return var5;
	}

	public static TextInput addSelectGroup(EditScreen var0, String var1, String[] var2, ActionListener var3, int var4, int var5) {
		TextItem var7;
		(var7 = new TextItem(var1, var0.leftMargin + 15, var0.nextY, var0.contentWidth, AppState.rowHeight + 2)).tag = var4;
		var0.addItem(var7);
		TextInput var6 = new TextInput();
		var6.setBounds(var0.leftMargin + 15, var0.nextY, var0.contentWidth - 20, AppState.rowHeight + 4);
		var6.tag = var4;
		var6.setInputMode(var5);
		// Turns on word matching; setMatches runs only when a word list is given.
		var6.enableDictionary(true);
		var6.setupCommands(var3);
		if(var2 != null) {
			var6.setMatches(var2);
		}

		var0.addItem(var6);
		return var6;
	}

	public static Label addLabel(BaseForm var0, String var1, int var2, int var3, int var4, int var5) {
		Label var6;
		(var6 = new Label(var1, var3, var4, var5, AppState.rowHeight + 2)).tag = var2;
		var0.addItem(var6);
		return var6;
	}

	public static Button addTextField(EditScreen var0, String var1, int var2, ActionListener var3, int var4, int var5, int var6) {
		Button var7;
		(var7 = new Button(var1, var4, var5, var6, AppState.rowHeight + 4)).tag = var2;
		var7.setListener(var3);
		var0.addItem(var7);
		return var7;
	}

	// The link is never wider than its text
	public static Link addEditableText(EditScreen var0, String var1, int var2, ActionListener var3, int var4, int var5, int var6) {
		int var8 = TextUtil.stringWidth(var1);
		int var7 = var6;
		// Text of 60 px with a limit of 100 gets width 60; text of 140 px gets 100.
		if(var8 < var6) {
			var7 = var8;
		}

		Link var9 = new Link(var1, var4, var5, var7, AppState.rowHeight + 4);
		var9.tag = var2;
		var9.listener = var3;
		// A null form builds the link without adding it anywhere.
		if(var0 != null) {
			var0.addItem(var9);
		}

		return var9;
	}

	public static Choice addListBox(EditScreen var0, String var1, String[] var2, int var3, int var4) {
		TextItem var6;
		(var6 = new TextItem(var1, var0.leftMargin + 15, var0.nextY, var0.contentWidth, AppState.rowHeight + 2)).tag = var3;
		var0.addItem(var6);
		Choice var5;
		(var5 = new Choice(var2, var0.leftMargin + 15, var0.nextY, var4, AppState.rowHeight + 4)).tag = var3;
		var0.addItem(var5);
		return var5;
	}

	public static TextItem addSpacer(EditScreen var0, int var1) {
		TextItem var3;
		(var3 = new TextItem(" ", var0.leftMargin, var0.nextY, var0.contentWidth, 10)).tag = var1;
		var0.addItem(var3);
		return var3;
	}

	public static TextItem addEmptyText(EditScreen var0, int var1) {
		TextItem var3;
		(var3 = new TextItem("", var0.leftMargin, var0.nextY, var0.contentWidth, 10)).tag = var1;
		var0.addItem(var3);
		return var3;
	}

	public static TextItem addTextLine(String var0, EditScreen var1, int var2) {
		TextItem var3;
		(var3 = new TextItem(var0, var1.leftMargin, var1.nextY, var1.contentWidth, 10)).tag = var2;
		var1.addItem(var3);
		return var3;
	}

	public static TextItem[] addTextLines(EditScreen var0, String var1, int var2) {
		// One non-focusable row per wrapped line, each one font height tall, all sharing the tag.
		String[] var5 = TextUtil.wrapText(var1, var0.contentWidth);
		TextItem[] var3 = new TextItem[var5.length];

		for(int var4 = 0; var4 < var5.length; ++var4) {
			var3[var4] = new TextItem(var5[var4], var0.leftMargin, var0.nextY, var0.contentWidth, TextUtil.fontHeight());
			var3[var4].tag = var2;
			var3[var4].selectable = false;
			var0.addItem(var3[var4]);
		}

		return var3;
	}

	public static Separator addSeparator(EditScreen var0, int var1, int var2, int var3) {
		Separator var4;
		(var4 = new Separator()).setPosition(var1, var2);
		var4.setSize(var3, 12);
		// Separators always get tag -1 and a fixed height of 12.
		var4.tag = -1;
		var0.addItem(var4);
		return var4;
	}

	public static Avatar addImage(EditScreen var0, Image var1, int var2) {
		Avatar var3;
		(var3 = new Avatar()).setBounds(BaseForm.screenWidth - var1.getWidth() >> 1, var0.nextY, var1.getWidth(), var1.getHeight());
		var3.setMaxSize(var1.getWidth(), var1.getHeight());
		var3.selectable = false;
		var3.setImage(var1);
		var3.tag = var2;
		var0.addItem(var3);
		return var3;
	}
}
