/*
 * Chat screen with the message list above and a one-line input at the bottom, driven by key arrays
 * from the base form and by menu labels. handleKeys sends the typed text and echoes it locally. On
 * an empty input it instead opens the photo named by the focused line. onMenuAction matches the
 * chosen label against the Strings labels, sends records through Network and opens dialogs whose
 * actions do the rest. onEnter switches the screen to its admin form, and the admin-only paths
 * depend on the state it sets.
 */
package bitf.blog;

import java.util.Vector;

public final class ParentScreen extends BaseForm implements Actionable {
	public String roomId;
	public MessageList messageBox;
	String roomName = "";
	private final Vector menuItems;
	/**
	 * Static, so the one-second send limit is shared by every chat screen, not kept per room.
	 */
	private static long lastSendTime = 0L;
	private boolean isAdmin;
	public Vector users;
	private boolean canKick;
	TextInput inputField;
	/**
	 * Set in onEnter; an admin's close is refused until 10 seconds after that.
	 */
	private long lastKickTime;
	/**
	 * Last pasted clipboard text, compared against the clipboard on the next paste.
	 */
	private String lastSelectedName;
	/**
	 * Enables the kick option, caps input at 100 characters, puts the invite entry third in the
	 * menu, and starts an empty user list and the close timer. Until this runs, users is null;
	 * every path that reads users is behind isAdmin, which is set here with it.
	 */
	public final void onEnter(boolean var1) {
		this.isAdmin = true;
		this.canKick = true;
		this.inputField.setMaxLength(100);
		this.menuItems.insertElementAt(Strings.invite(), 2);
		this.users = new Vector();
		this.lastKickTime = System.currentTimeMillis();
	}

	public ParentScreen(String var1) {
		super.locked = true;
		super.title = var1;
		this.inputField = new TextInput();
		this.inputField.showBorder = false;
		// The input fills the last row of the screen, and the message list takes the height left
		// above it.
		this.inputField.setBounds(0, BaseForm.screenHeight - AppState.rowHeight - 7, BaseForm.screenWidth - 1, AppState.rowHeight + 6);
		this.messageBox = new MessageList(1, 1, BaseForm.screenWidth - 3, BaseForm.screenHeight - this.inputField.height - 1);
		super.addItem(this.messageBox);
		super.addItem(this.inputField);
		// Focus starts on the input, so typing goes there first.
		super.selectItem(this.inputField);
		this.menuItems = new Vector();
		this.menuItems.addElement(Strings.home());
		this.menuItems.addElement("Buzz!");
		this.menuItems.addElement(Strings.options());
		this.menuItems.addElement(Strings.copy());
		this.menuItems.addElement(Strings.paste());
		this.menuItems.addElement(Strings.close());
		super.leftCommand = new ActionCommand(Strings.menu(), new ChatMenuAction(this));
		// Send has no action of its own; sending happens in handleKeys when slot 16 of the first
		// array is set.
		super.middleCommand = new ActionCommand(Strings.send(), null);
	} 

	public final boolean handleKeys(boolean[] var1, boolean[] var2, int[] var3) {
		String var4;
		if(var1[16]) {
			var1[16] = false;
			// The text is filtered before the empty check, so input that filters down to nothing
			// counts as empty.
			this.inputField.setText(TextFilter.clean(this.inputField.getText()));
			if(this.inputField.getText().equals("")) {
				// With an empty input, a focused line of this kind carries a numeric id after its 7-character prefix
				if((var4 = this.messageBox.getFocusedText()).startsWith("\u797bPhoto:")) {
					try {
						long var5 = Long.parseLong(var4.substring(7));
						DataStore.open(var5);
						AppState.dismiss();
					} catch (Exception var7) {
						;
					}
				}

				return false;
			}

			long var8;
			// A send within 1000 ms of the previous one is dropped, and the text stays in the
			// field.
			if((var8 = System.currentTimeMillis()) - lastSendTime < 1000L) {
				return false;
			}

			lastSendTime = var8;
			MessageRecord var16;
			if(this.isAdmin) {
				// Admin text over 50 characters is cut: 60 characters become the first 49 plus
				// "...", 52 in all. Exactly 50 is kept.
				if(this.inputField.getText().length() > 50) {
					this.inputField.setText(new StringBuffer(String.valueOf(this.inputField.getText().substring(0, 49))).append("...").toString());
				}

				var4 = this.roomName;
				String var11 = this.inputField.getText();
				// The admin record carries the room name, then the text. The other branch carries
				// user id, screen title and text.
				ActionCommand.writeString(var4, var16 = new MessageRecord(1005, 1000));
				ActionCommand.writeString(var11, var16);
				Network.send(var16);
			} else {
				String var11 = DataKeys.ownNick;
				String var6 = this.title;
				var4 = this.inputField.getText();
				ActionCommand.writeString(var11, var16 = new MessageRecord(38, 2));
				ActionCommand.writeString(var6, var16);
				ActionCommand.writeString(var4, var16);
				Network.send(var16);
			}

			// The local echo shows the text after any cut, under the user's own nickname; the
			// field is cleared afterwards.
			this.messageBox.addMessage(DataKeys.ownNick, this.inputField.getText(), 0, AppState.textStyle(DataKeys.fontStyle, DataKeys.fontColor));
			this.messageBox.scrollToEnd();
			this.inputField.setText("");
			return false;
		} else {
			// Slots 12 and 13 of the second array scroll the message list, and the keys still go
			// on to the base form.
			if(var2[12]) {
				this.messageBox.scroll(12);
			} else if(var2[13]) {
				this.messageBox.scroll(13);
			}

			return super.handleKeys(var1, var2, var3);
		}
	}

	/**
	 * Options-submenu choices also come back here, because showMenu is given this screen as its
	 * listener.
	 */
	public final void onMenuAction(String var1) {
		if(var1.equals(Strings.home())) {
			AppState.instance.showScreen(0);
		} else {
			if(var1.equals("Buzz!")) {
				this.messageBox.addMessage(DataKeys.systemName, "BUZZ!", 0, AppState.textStyle(DataKeys.fontStyle, DataKeys.fontColor));
				this.messageBox.scrollToEnd();
				return;
			}

			String var8;
			if(var1.equals(Strings.copy())) {
				// An empty selection leaves the clipboard unchanged.
				if(!(var8 = this.messageBox.getSelectedText()).equals("")) {
					AppState.clipboard = var8;
				}

			} else if(var1.equals(Strings.paste())) {
				// Skip a paste that looks like the previous one
				if(!AppState.clipboard.equals("") && (this.lastSelectedName == null || this.lastSelectedName.length() != AppState.clipboard.length() || this.lastSelectedName.charAt(0) != AppState.clipboard.charAt(0))) {
					// Example: after pasting "hello", a clipboard of "hxxxx" (same length, same
					// first letter) is skipped, but "hi" is inserted.
					this.inputField.insertText(AppState.clipboard);
					this.lastSelectedName = AppState.clipboard;
				}

			} else {
				String var3;
				if(var1.equals(Strings.close())) {
					if(this.isAdmin) {
						// Admins can't leave within 10 s of onEnter. Once that has passed, leaving
						// first sends the room name. Non-admins close at once.
						if(System.currentTimeMillis() - this.lastKickTime < 10000L) {
							return;
						}

						MessageRecord var4;
						ActionCommand.writeString(this.roomName, var4 = new MessageRecord(1008, 1000));
						Network.send(var4);
					}

					AppState.instance.closeScreen(this);
					return;
				}

				if(var1.equals(Strings.invite())) {
					TextInputScreen var5;
					(var5 = new TextInputScreen("Conference")).text = this.roomName;
					AppState.instance.pushScreen(var5);
					AppState.instance.refresh();
				} else if(var1.equals(Strings.options())) {
					// Entries depend on role. Add-friend appears only when the title is not a
					// contact. Kill appears for admins with that right. Kick appears for admins
					// with the right or with canKick. System kick appears for moderators, and
					// blacklist for non-admins.
					Vector var17;
					(var17 = new Vector()).addElement(Strings.profile());
					var17.addElement(Strings.photos());
					var17.addElement(Strings.posts());
					if(!AppState.instance.ui.handleInput.contains(super.title)) {
						var17.addElement(Strings.addFriend());
					}

					if(this.isAdmin && DataKeys.canKillRoom()) {
						var17.addElement(Strings.killRoom());
					}

					if(this.isAdmin && (DataKeys.canKick() || this.canKick)) {
						var17.addElement(Strings.kickUser());
					}

					if(DataKeys.isModerator()) {
						var17.addElement("System kick");
					}

					if(!this.isAdmin) {
						var17.addElement("Add to Blacklist");
					}

					AppState.instance.showMenu(var17, 0, this);
				} else {
					MessageRecord var7;
					if(var1.equals(Strings.profile())) {
						AppState.dismiss();
						DataStore.requestProfile(this.title);
					} else if(var1.equals(Strings.photos())) {
						AppState.dismiss();
						DataStore.load(this.title, 0);
					} else if(var1.equals(Strings.posts())) {
						AppState.dismiss();
						DataStore.openPage(this.title, 0);
					} else if(var1.equals(Strings.addFriend())) {
						AppState.instance.ui.showNewBuddyForm(this.title);
					} else if(var1.equals(Strings.killRoom())) {
						var3 = this.roomName;
						var8 = Strings.reason();
						// The dialog collects a reason; Dialogs sends it with the room name when
						// confirmed.
						DictEntry var9 = new DictEntry("Kill Room", var8);
						AppState.instance.pushScreen(var9);
						AppState.instance.refresh();
						var9.setAction(new Dialogs(this, var9, var3));
					} else if(var1.equals(Strings.kickUser())) {
						// With no users there is no kick dialog at all.
						if(this.users.size() == 0) {
							return;
						}

						var8 = Strings.reason();
						DictEntry var2 = new DictEntry("Kick User", var8);
						String[] var10 = new String[this.users.size()];

						// Copies the user Vector into an array for the list box, keeping its
						// order.
						for(int var6 = 0; var6 < this.users.size(); ++var6) {
							var10[var6] = (String)this.users.elementAt(var6);
						}

						Choice var11 = Dialogs.addListBox(var2, Strings.user(), var10, -1, var2.contentWidth - 15);
						AppState.instance.pushScreen(var2);
						AppState.instance.refresh();
						var2.setAction(new DisplayRegistry(this, var2, var11));
					} else if(var1.equals("Add to Blacklist")) {
						var3 = this.title;
						ActionCommand.writeString(var3, var7 = new MessageRecord(49, 2));
						Network.send(var7);
					} else if(var1.equals("System kick")) {
						// Admins pick a user from a list, and the choice goes to RoomKickAction.
						// Everyone else gets a free-text dialog handled by StoreTextAction.
						if(this.isAdmin) {
							if(this.users.size() == 0) {
								return;
							}

							var8 = Strings.reason();
							DictEntry var14 = new DictEntry("Kick User", var8);
							String[] var12 = new String[this.users.size()];

							for(int var13 = 0; var13 < this.users.size(); ++var13) {
								var12[var13] = (String)this.users.elementAt(var13);
							}

							Choice var15 = Dialogs.addListBox(var14, Strings.user(), var12, -1, var14.contentWidth - 15);
							AppState.instance.pushScreen(var14);
							AppState.instance.refresh();
							var14.setAction(new RoomKickAction(this, var14, var15));
						} else {
							DictEntry var16;
							(var16 = new DictEntry("System Kick", "Ly do:")).setAction(new StoreTextAction(this, var16));
							AppState.instance.pushScreen(var16);
							AppState.instance.refresh();
						}
					}
				}
			}
		}
	}

	/**
	 * Package-level read access to the private menu list.
	 */
	static Vector getMenuItems(ParentScreen var0) {
		return var0.menuItems;
	}
}
