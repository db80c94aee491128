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
	private long enterTime;
	/**
	 * Last pasted clipboard text, compared against the clipboard on the next paste.
	 */
	private String lastPaste;
	/**
	 * Enables the kick option, caps input at 100 characters, puts the invite entry third in the
	 * menu, and starts an empty user list and the close timer. Until this runs, users is null;
	 * every path that reads users is behind isAdmin, which is set here with it.
	 */
	public final void onEnter(boolean room) {
		this.isAdmin = true;
		this.canKick = true;
		this.inputField.setMaxLength(100);
		this.menuItems.insertElementAt(Strings.invite(), 2);
		this.users = new Vector();
		this.enterTime = System.currentTimeMillis();
	}

	public ParentScreen(String title) {
		super.locked = true;
		super.title = title;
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

	public final boolean handleKeys(boolean[] keyDown, boolean[] keyHeld, int[] keyChars) {
		String line;
		if(keyDown[16]) {
			keyDown[16] = false;
			// The text is filtered before the empty check, so input that filters down to nothing
			// counts as empty.
			this.inputField.setText(TextFilter.clean(this.inputField.getText()));
			if(this.inputField.getText().equals("")) {
				// With an empty input, a focused line of this kind carries a numeric id after its 7-character prefix
				if((line = this.messageBox.getFocusedText()).startsWith("\u797bPhoto:")) {
					try {
						DataStore.open(Long.parseLong(line.substring(7)));
						AppState.dismiss();
					} catch (Exception e) {
						;
					}
				}

				return false;
			}

			long now;
			// A send within 1000 ms of the previous one is dropped, and the text stays in the
			// field.
			if((now = System.currentTimeMillis()) - lastSendTime < 1000L) {
				return false;
			}

			lastSendTime = now;
			MessageRecord record;
			if(this.isAdmin) {
				// Admin text over 50 characters is cut: 60 characters become the first 49 plus
				// "...", 52 in all. Exactly 50 is kept.
				if(this.inputField.getText().length() > 50) {
					this.inputField.setText(new StringBuffer(String.valueOf(this.inputField.getText().substring(0, 49))).append("...").toString());
				}

				String room = this.roomName;
				String text = this.inputField.getText();
				// The admin record carries the room name, then the text. The other branch carries
				// user id, screen title and text.
				ActionCommand.writeString(room, record = new MessageRecord(1005, 1000));
				ActionCommand.writeString(text, record);
				Network.send(record);
			} else {
				String nick = DataKeys.ownNick;
				String screenTitle = this.title;
				String text = this.inputField.getText();
				ActionCommand.writeString(nick, record = new MessageRecord(38, 2));
				ActionCommand.writeString(screenTitle, record);
				ActionCommand.writeString(text, record);
				Network.send(record);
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
			if(keyHeld[12]) {
				this.messageBox.scroll(12);
			} else if(keyHeld[13]) {
				this.messageBox.scroll(13);
			}

			return super.handleKeys(keyDown, keyHeld, keyChars);
		}
	}

	/**
	 * Options-submenu choices also come back here, because showMenu is given this screen as its
	 * listener.
	 */
	public final void onMenuAction(String label) {
		if(label.equals(Strings.home())) {
			AppState.instance.showScreen(0);
		} else {
			if(label.equals("Buzz!")) {
				this.messageBox.addMessage(DataKeys.systemName, "BUZZ!", 0, AppState.textStyle(DataKeys.fontStyle, DataKeys.fontColor));
				this.messageBox.scrollToEnd();
				return;
			}

			String selected;
			if(label.equals(Strings.copy())) {
				// An empty selection leaves the clipboard unchanged.
				if(!(selected = this.messageBox.getSelectedText()).equals("")) {
					AppState.clipboard = selected;
				}

			} else if(label.equals(Strings.paste())) {
				// Skip a paste that looks like the previous one
				if(!AppState.clipboard.equals("") && (this.lastPaste == null || this.lastPaste.length() != AppState.clipboard.length() || this.lastPaste.charAt(0) != AppState.clipboard.charAt(0))) {
					// Example: after pasting "hello", a clipboard of "hxxxx" (same length, same
					// first letter) is skipped, but "hi" is inserted.
					this.inputField.insertText(AppState.clipboard);
					this.lastPaste = AppState.clipboard;
				}

			} else {
				String room;
				if(label.equals(Strings.close())) {
					if(this.isAdmin) {
						// Admins can't leave within 10 s of onEnter. Once that has passed, leaving
						// first sends the room name. Non-admins close at once.
						if(System.currentTimeMillis() - this.enterTime < 10000L) {
							return;
						}

						MessageRecord record;
						ActionCommand.writeString(this.roomName, record = new MessageRecord(1008, 1000));
						Network.send(record);
					}

					AppState.instance.closeScreen(this);
					return;
				}

				if(label.equals(Strings.invite())) {
					TextInputScreen inviteScreen;
					(inviteScreen = new TextInputScreen("Conference")).text = this.roomName;
					AppState.instance.pushScreen(inviteScreen);
					AppState.instance.refresh();
				} else if(label.equals(Strings.options())) {
					// Entries depend on role. Add-friend appears only when the title is not a
					// contact. Kill appears for admins with that right. Kick appears for admins
					// with the right or with canKick. System kick appears for moderators, and
					// blacklist for non-admins.
					Vector options;
					(options = new Vector()).addElement(Strings.profile());
					options.addElement(Strings.photos());
					options.addElement(Strings.posts());
					if(!AppState.instance.buddyScreen.buddyList.contains(super.title)) {
						options.addElement(Strings.addFriend());
					}

					if(this.isAdmin && DataKeys.canKillRoom()) {
						options.addElement(Strings.killRoom());
					}

					if(this.isAdmin && (DataKeys.canKick() || this.canKick)) {
						options.addElement(Strings.kickUser());
					}

					if(DataKeys.isModerator()) {
						options.addElement("System kick");
					}

					if(!this.isAdmin) {
						options.addElement("Add to Blacklist");
					}

					AppState.instance.showMenu(options, 0, this);
				} else {
					MessageRecord record;
					if(label.equals(Strings.profile())) {
						AppState.dismiss();
						DataStore.requestProfile(this.title);
					} else if(label.equals(Strings.photos())) {
						AppState.dismiss();
						DataStore.load(this.title, 0);
					} else if(label.equals(Strings.posts())) {
						AppState.dismiss();
						DataStore.openPage(this.title, 0);
					} else if(label.equals(Strings.addFriend())) {
						AppState.instance.buddyScreen.showNewBuddyForm(this.title);
					} else if(label.equals(Strings.killRoom())) {
						room = this.roomName;
						// The dialog collects a reason; Dialogs sends it with the room name when
						// confirmed.
						DictEntry dialog = new DictEntry("Kill Room", Strings.reason());
						AppState.instance.pushScreen(dialog);
						AppState.instance.refresh();
						dialog.setAction(new Dialogs(this, dialog, room));
					} else if(label.equals(Strings.kickUser())) {
						// With no users there is no kick dialog at all.
						if(this.users.size() == 0) {
							return;
						}

						DictEntry dialog = new DictEntry("Kick User", Strings.reason());
						String[] names = new String[this.users.size()];

						// Copies the user Vector into an array for the list box, keeping its
						// order.
						for(int i = 0; i < this.users.size(); ++i) {
							names[i] = (String)this.users.elementAt(i);
						}

						Choice userChoice = Dialogs.addListBox(dialog, Strings.user(), names, -1, dialog.contentWidth - 15);
						AppState.instance.pushScreen(dialog);
						AppState.instance.refresh();
						dialog.setAction(new DisplayRegistry(this, dialog, userChoice));
					} else if(label.equals("Add to Blacklist")) {
						ActionCommand.writeString(this.title, record = new MessageRecord(49, 2));
						Network.send(record);
					} else if(label.equals("System kick")) {
						// Admins pick a user from a list, and the choice goes to RoomKickAction.
						// Everyone else gets a free-text dialog handled by StoreTextAction.
						if(this.isAdmin) {
							if(this.users.size() == 0) {
								return;
							}

							DictEntry dialog = new DictEntry("Kick User", Strings.reason());
							String[] names = new String[this.users.size()];

							for(int i = 0; i < this.users.size(); ++i) {
								names[i] = (String)this.users.elementAt(i);
							}

							Choice userChoice = Dialogs.addListBox(dialog, Strings.user(), names, -1, dialog.contentWidth - 15);
							AppState.instance.pushScreen(dialog);
							AppState.instance.refresh();
							dialog.setAction(new RoomKickAction(this, dialog, userChoice));
						} else {
							DictEntry dialog;
							(dialog = new DictEntry("System Kick", "Ly do:")).setAction(new StoreTextAction(this, dialog));
							AppState.instance.pushScreen(dialog);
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
	static Vector getMenuItems(ParentScreen screen) {
		return screen.menuItems;
	}
}
