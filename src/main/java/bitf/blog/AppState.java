/*
 * The screen manager and the app's canvas. A screen stack of BaseForms, the top one shown; a loop
 * that hands the top screen the key arrays once a frame (12 up, 13 down, 14 left, 15 right,
 * 16 select, 17 and 18 the soft keys, 19 clear, 0-11 the keypad keys while held) and repaints it
 * with its title bar and soft-key bar. Messages and menus are screens pushed on the stack; dismiss
 * shows the busy indicator until the next screen is pushed. As UiCallbacks it gets the server's
 * replies, decoded on the reader thread, and builds and pushes screens under its own lock, as the
 * loop does.
 */
package bitf.blog;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import platform.DisplayLookup;

public final class AppState extends Resources implements Runnable, UiCallbacks {
	public static AppState instance;
	public static int rowHeight;
	public static int bottomMargin;
	public static String clipboard = "";
	public static Image[] avatarImages = new Image[9];
	/** The language chosen is English; settingsOpen is cleared by the settings' OK. */
	public static boolean optionEnabled;
	public boolean settingsOpen;
	/** The home screen once logged in: its target shows the own avatar. */
	public HomeScreen home;
	/** A panel a ToggleViewAction expands or collapses. */
	public ScreenPanel panel;
	private static boolean busy;

	public boolean running;
	public int width;
	/** Once logged in: the buddy list screen and the community. */
	public BuddyListScreen buddyScreen;
	public CommunityScreen community;
	/** The answers of an invitation's confirm screen. */
	public Link yesButton;
	public Link noButton;
	/** The screen stack; the last element is shown. */
	public final Vector items = new Vector();

	private final boolean[] keyDown = new boolean[21];
	private final boolean[] keyHeld = new boolean[21];
	private final int[] keyChars = new int[1];

	/**
	 * Shows the canvas, sets the metrics the forms lay out with, loads the avatars, registers the
	 * reply handlers, starts the loop and opens the start screen.
	 */
	public static void load() {
		AppState app = instance;
		app.setFullScreenMode(true);
		DisplayLookup.forMidlet(T50MMidlet.instance).setCurrent(app);
		app.width = app.getWidth();
		BaseForm.screenX = 0;
		BaseForm.screenWidth = app.width;
		Preferences.load();
		metrics();
		for (int i = 0; i < avatarImages.length; i++) {
			try {
				avatarImages[i] = Console.loadImage("/avatar" + i + ".png", -69, 0);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		ChatPacketHandler chat = new ChatPacketHandler();
		chat.chat = app;
		Network.registerHandler(1001, chat);
		ReplyHandler replies = new ReplyHandler();
		replies.ui = app;
		for (int i = 0; i < ReplyHandler.services.length; i++)
			Network.registerHandler(ReplyHandler.services[i], replies);
		app.running = true;
		new Thread(app).start();
		app.pushScreen(new ListScreen());
	}

	/** The row height, the bars' and the forms' room, from the font. */
	static void metrics() {
		rowHeight = TextUtil.fontHeight();
		bottomMargin = rowHeight + 4;
		BaseForm.screenY = rowHeight + 4;
		BaseForm.screenHeight = instance.getHeight() - BaseForm.screenY - bottomMargin;
	}

	public void run() {
		while (running) {
			synchronized (this) {
				BaseForm form = top();
				if (form != null)
					form.handleKeys(keyDown, keyHeld, keyChars);
			}
			repaint();
			serviceRepaints();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}
	}

	final BaseForm top() {
		return items.isEmpty() ? null : (BaseForm) items.lastElement();
	}

	public final void pushScreen(BaseForm form) {
		busy = false;
		items.addElement(form);
	}

	public final void refresh() {
		repaint();
	}

	/**
	 * Closes the given screen wherever it stands in the stack; closing the last one ends the app.
	 */
	public final void closeScreen(BaseForm form) {
		items.removeElement(form);
		if (items.isEmpty()) {
			running = false;
			T50MMidlet.instance.notifyDestroyed();
		}
	}

	/**
	 * Goes back to the screen at the given stack index, closing every screen above it.
	 */
	public final void showScreen(int index) {
		while (items.size() > index + 1)
			items.removeElementAt(items.size() - 1);
	}

	public final void back() {
		closeScreen(top());
	}

	public static void dismiss() {
		busy = true;
	}

	/**
	 * Opens a session at the first server of the list T50MMidlet keeps in the record store (a list
	 * given here replaces it; with none stored, the setting server.host and server.port, this
	 * machine and 7100 by default, is stored). With an email it logs in behind the busy indicator;
	 * without one the session serves the registration form.
	 */
	public final void connect(String email, String password, String[] ips, int[] ports) {
		if (ips == null && T50MMidlet.readIpCount() <= 0) {
			String host = System.getProperty("server.host");
			String port = System.getProperty("server.port");
			ips = new String[] { host == null ? "localhost" : host };
			ports = new int[] { port == null ? 7100 : Integer.parseInt(port) };
		}
		if (ips != null) {
			T50MMidlet.saveIps(ips);
			T50MMidlet.savePorts(ports);
		}
		if (email != null)
			dismiss();
		Network.connect(email, password, 0, T50MMidlet.readPorts()[0]);
	}

	public final void showMessage(String text) {
		pushScreen(new InfoScreen(text));
	}

	/** Asks the text with Yes and No: Yes runs the action; either closes the box. */
	public final void showConfirm(String text, Action action) {
		ChoiceScreen box = new ChoiceScreen(this, text, Strings.confirmTitle());
		box.setChoices(new ActionCommand[] { new ActionCommand(Strings.yes(), action), new ActionCommand(Strings.no(), new CloseScreenAction(this, box)) });
		pushScreen(box);
	}

	/** A chat line's style, as MessageList draws it: the font style over the colour. */
	public static int textStyle(int style, int color) {
		return style << 24 | color & 0xffffff;
	}

	/** Brings the private chat with the nick (whose user id is given) to the top, opening it if new. */
	public static void openChat(String id, String nick) {
		ParentScreen chat = instance.chat(nick, false);
		chat.roomId = id;
		instance.items.removeElement(chat);
		instance.pushScreen(chat);
	}

	// the open chat with the nick, or the open room of that name; null when none is open
	private ParentScreen find(String name, boolean room) {
		for (int i = 0; i < items.size(); i++) {
			if (!(items.elementAt(i) instanceof ParentScreen))
				continue;
			ParentScreen chat = (ParentScreen) items.elementAt(i);
			if (room ? chat.roomName.equals(name) : chat.roomName.equals("") && chat.title.equals(name))
				return chat;
		}
		return null;
	}

	// the chat or room as find gives it, or a new one pushed (a room gets its admin form)
	private ParentScreen chat(String name, boolean room) {
		ParentScreen chat = find(name, room);
		if (chat == null) {
			chat = new ParentScreen(name);
			if (room) {
				chat.roomName = name;
				chat.onEnter(true);
			}
			pushScreen(chat);
		}
		return chat;
	}

	private static void drop(BuddyData data, String name) {
		for (int i = 0; i < data.groups.size(); i++) {
			BuddyGroup group = (BuddyGroup) data.groups.elementAt(i);
			for (int j = group.buddies.size() - 1; j >= 0; j--)
				if (((Buddy) group.buddies.elementAt(j)).getName().equals(name))
					group.buddies.removeElementAt(j);
		}
	}

	private void line(ParentScreen chat, String nick, String text, int type) {
		chat.messageBox.addMessage(nick, text, type, textStyle(DataKeys.fontStyle, DataKeys.fontColor));
		chat.messageBox.scrollToEnd();
	}

	/**
	 * Opens a menu of the labels, the one at index focused; the chosen label goes to the listener.
	 */
	public final void showMenu(Vector labels, int index, Actionable listener) {
		pushScreen(new MenuForm(labels, index, listener));
	}

	/**
	 * Hands an SMS-like command to the phone (an address and a scheme other than sms may be given)
	 * and shows what the phone was asked to do.
	 */
	public final void sendCommand(String text, MIDlet midlet, String address, String scheme) {
		String url = (scheme == null ? "sms" : scheme) + ":" + (address == null ? "" : address) + "?body=" + text;
		try {
			midlet.platformRequest(url);
			showMessage(url);
		} catch (ConnectionNotFoundException e) {
			showMessage(e.toString());
		}
	}

	protected void keyPressed(int code) {
		key(code, true);
	}

	protected void keyReleased(int code) {
		key(code, false);
	}

	private synchronized void key(int code, boolean down) {
		int index = keyIndex(code);
		if (down) {
			if (code >= 32)
				keyChars[0] = code;
			else if (index >= 0)
				keyDown[index] = true;
		}
		if (index >= 0)
			keyHeld[index] = down;
	}

	private int keyIndex(int code) {
		if (code >= '0' && code <= '9')
			return code - '0';
		if (code == '*')
			return 10;
		if (code == '#')
			return 11;
		if (code >= 32)
			return -1;
		if (code == -6)
			return 17;
		if (code == -7)
			return 18;
		if (code == -8)
			return 19;
		switch (getGameAction(code)) {
		case UP:
			return 12;
		case DOWN:
			return 13;
		case LEFT:
			return 14;
		case RIGHT:
			return 15;
		case FIRE:
			return 16;
		}
		return -1;
	}

	protected synchronized void pointerPressed(int x, int y) {
		BaseForm form = top();
		if (form != null)
			form.pointerPressed(x, y - BaseForm.screenY);
	}

	protected synchronized void pointerDragged(int x, int y) {
		BaseForm form = top();
		if (form != null)
			form.pointerDragged(x, y - BaseForm.screenY);
	}

	/**
	 * A tap on the soft-key bar presses the key under it; anywhere else it activates the item.
	 */
	protected synchronized void pointerReleased(int x, int y) {
		BaseForm form = top();
		if (y >= BaseForm.screenY + BaseForm.screenHeight)
			keyDown[x < width / 3 ? 17 : (x < 2 * width / 3 ? 16 : 18)] = true;
		else if (form != null)
			form.pointerClick(x, y - BaseForm.screenY);
	}

	protected void paint(Graphics g) {
		int w = getWidth();
		int h = getHeight();
		g.setClip(0, 0, w, h);
		g.setColor(0xffffff);
		g.fillRect(0, 0, w, h);
		BaseForm form = top();
		if (form != null) {
			form.paint(g);
			g.setClip(0, 0, w, h);
			g.setColor(Colors.getTitleColor());
			g.fillRect(0, 0, w, BaseForm.screenY);
			g.fillRect(0, h - bottomMargin, w, bottomMargin);
			g.setColor(0xffffff);
			form.wrapTo(w - 6);
			TextUtil.drawText(g, form.wrappedText, 3, 2, 0);
			InputBase item = form.selected >= 0 && form.selected < form.items.size() ? (InputBase) form.items.elementAt(form.selected) : null;
			drawLabel(g, form.leftCommand, item == null ? null : item.leftCommand, 3, h, 0);
			drawLabel(g, form.middleCommand, item == null ? null : item.middleCommand, w >> 1, h, 1);
			drawLabel(g, form.rightCommand, item == null ? null : item.rightCommand, w - 3, h, 2);
		}
		if (busy) {
			String text = Strings.waitMessage();
			int boxWidth = TextUtil.stringWidth(text) + 10;
			g.setColor(Colors.getTitleColor());
			g.fillRect(w - boxWidth >> 1, h - rowHeight >> 1, boxWidth, rowHeight + 4);
			g.setColor(0xffffff);
			TextUtil.drawText(g, text, w >> 1, (h - rowHeight >> 1) + 2, 1);
		}
	}

	// The item's command stands in for the form's, as BaseForm.handleKeys runs them.
	private static void drawLabel(Graphics g, ActionCommand formCommand, ActionCommand itemCommand, int x, int h, int align) {
		ActionCommand command = itemCommand != null ? itemCommand : formCommand;
		if (command != null)
			TextUtil.drawText(g, command.label, x, h - bottomMargin + 2, align);
	}

	// UiCallbacks

	/**
	 * The server's answer to a login or a registration, or a connect that failed: on success back
	 * to the start screen (the registration form closes), and the text in a message box.
	 */
	public final synchronized void showStatus(boolean success, String text) {
		if (success)
			showScreen(0);
		showMessage(text);
	}

	/** The session ended: back to a start screen, saying the connection was lost. */
	public final synchronized void sessionEnded() {
		items.removeAllElements();
		pushScreen(new ListScreen());
		showMessage(Strings.connectionLost());
	}

	/** A session started. */
	public final void sessionStarted() {
	}

	public final void setEnabled(boolean enabled) {
	}

	public final void setVisible(boolean visible) {
	}

	public final void showScreen(ScreenPanel panel) {
	}

	public final void setItems(String[] items, int[] values) {
	}

	public final void setIndex(int index) {
	}

	/** The server's buddy list replaces the one kept. */
	public final synchronized void setBuddyList(BuddyData data) {
		buddyScreen.buddyList.setData(data);
		buddyScreen.buddyList.saveData();
	}

	/** A page of the nick's blog: it takes the place of a page of that blog on top. */
	public final synchronized void showEntries(String title, int page, int total, Entry[] entries) {
		if (top() instanceof BlogEntryScreen && ((BlogEntryScreen) top()).userName.equals(title))
			closeScreen(top());
		pushScreen(new BlogEntryScreen(title, total, page, (BlogEntry[]) entries));
	}

	public final void setWords(Vector words) {
	}

	public final void showDetails(String title, ScreenPanel panel) {
	}

	/** A profile: opens its screen. */
	public final synchronized void showProfile(String name, int type, long time, int width, int height, boolean enabled, boolean visible, String title, String text, String note, int index, int count, int total) {
		pushScreen(new UserScreen(name, type, time, width, height, enabled, visible, title, text, note, index, count, total));
	}

	/** The server took the nick out of the buddy list (or had no such user to add). */
	public final synchronized void buddyRemoved(String name) {
		buddyScreen.buddyList.removeBuddy(name);
	}

	public final void addAll(Vector items) {
	}

	public final void setResults(Vector results) {
	}

	public final void setList(Vector list) {
	}

	public final void selectItem(String name) {
	}

	public final void setCount(String name, int count) {
	}

	public final void showProgress(String title, String text, int current, int total) {
	}

	public final void addWord(Buddy buddy) {
	}

	/** A member came into the room. */
	public final synchronized void roomMemberJoined(String key, String value) {
		ParentScreen chat = chat(key, true);
		chat.users.addElement(value);
		line(chat, DataKeys.systemName, value + Strings.joined(), 0);
	}

	/** The user is out of the room (kicked, or the room killed): it closes, with the server's text. */
	public final synchronized void leaveRoom(String key, String value) {
		ParentScreen chat = find(key, true);
		if (chat != null)
			closeScreen(chat);
		showMessage(value);
	}

	/** A member left the room. */
	public final synchronized void roomMemberLeft(String key, String value) {
		ParentScreen chat = chat(key, true);
		chat.users.removeElement(value);
		line(chat, DataKeys.systemName, value + Strings.left(), 0);
	}

	public final void editValue(String key, String value) {
	}

	public final void renameValue(String oldName, String newName) {
	}

	public final void showDialog(String title, String text, String note, int type, int timeout) {
	}

	public final synchronized void showMessage(String title, String text, String note) {
		showMessage(text);
	}

	public final void updateValue(String key, String value) {
	}

	public final void clearAll() {
	}

	/**
	 * A page of search results (the search of id time, paged by the mode count): it takes the place
	 * of a results page on top, keeping its criteria.
	 */
	public final synchronized void showUsers(int page, int total, BlogRecord[] records, long time, int count) {
		ResultListScreen results;
		if (top() instanceof ResultListScreen) {
			results = new ResultListScreen(total, page, records, time, (ResultListScreen) top());
			closeScreen(top());
		} else
			results = new ResultListScreen(total, page, records, time);
		results.mode = count;
		pushScreen(results);
	}

	public final void selectName(String name) {
	}

	public final void putInt(String key, int value) {
	}

	public final void removeName(String name) {
	}

	/** A message in the room key from value. */
	public final synchronized void roomMessage(String key, String value, String note) {
		line(chat(key, true), value, note, 1);
	}

	public final void showText(String title, int start, int end, String text) {
	}

	public final void saveBytes(String name, boolean append, byte[] data) {
	}

	/** A private message from the nick key: its chat opens, or takes the line if open. */
	public final synchronized void privateMessage(String key, String value) {
		line(chat(key, false), key, value, 1);
	}

	/** A page of the nick's album: it takes the place of a page of that album on top. */
	public final synchronized void showAlbum(String title, int page, int total, Bookmark[] bookmarks) {
		if (top() instanceof PhotoScreen && ((PhotoScreen) top()).nick.equals(title))
			closeScreen(top());
		pushScreen(new PhotoScreen(title, total, page, bookmarks));
	}

	/** An invitation from key to the room value: Yes or No goes back to the server (ConfirmListener). */
	public final synchronized void invited(String key, String value, long time) {
		EditScreen form = new EditScreen();
		form.title = Strings.invite();
		Dialogs.addTextLines(form, key + Strings.invitesYou() + value, -1);
		ConfirmListener listener = new ConfirmListener(this, key, time, value, form);
		yesButton = Dialogs.addLink(form, Strings.yes(), -1, listener, form.leftMargin + 15, form.nextY, form.contentWidth - 15);
		noButton = Dialogs.addLink(form, Strings.no(), -1, listener, form.leftMargin + 15, form.nextY, form.contentWidth - 15);
		form.selectItem(yesButton);
		pushScreen(form);
	}

	public final void setRange(long from, long to, int count) {
	}

	/**
	 * A page of comments: the entry view of that id shows it, and a photo's comment screen of that
	 * id gives its place to a new one with the page.
	 */
	public final synchronized void showComments(long id, int page, int total, Entry[] entries) {
		busy = false;
		for (int i = 0; i < items.size(); i++) {
			if (items.elementAt(i) instanceof MenuScreen && ((MenuScreen) items.elementAt(i)).background == id)
				((MenuScreen) items.elementAt(i)).showPage(total, page, entries);
			if (items.elementAt(i) instanceof PhotoCommentScreen && ((PhotoCommentScreen) items.elementAt(i)).photoId == id) {
				PhotoCommentScreen comments = new PhotoCommentScreen((PhotoCommentScreen) items.elementAt(i));
				comments.populate(id, total, page, entries);
				items.setElementAt(comments, i);
			}
		}
	}

	/** The server takes an upload: the album page that asked opens the camera or the files (its mode). */
	public final synchronized void uploadAccepted() {
		busy = false;
		if (top() instanceof PhotoScreen) {
			PhotoScreen album = (PhotoScreen) top();
			if (album.mode == 0)
				album.openCamera();
			else
				album.openAlbum();
		}
	}

	/**
	 * Logged in: the home screen takes the bottom of the stack, with the buddy list as the record
	 * store keeps it for the nick until the server's comes (asked a second after), and the
	 * community.
	 */
	public final synchronized void loggedIn() {
		buddyScreen = new BuddyListScreen();
		buddyScreen.buddyList.setEnabled(true);
		buddyScreen.load(DataKeys.ownNick);
		community = new CommunityScreen();
		community.list.setEnabled(true);
		items.removeAllElements();
		pushScreen(home = new HomeScreen(this));
		new Thread(new StartupDelay(this)).start();
	}

	/** A buy's answer: the balance left, and the server's text. */
	public final synchronized void bought(String key, long value) {
		DataKeys.balance = value;
		showMessage(key);
	}

	public final void setTimes(long start, long end) {
	}

	public final void finish() {
	}

	public final void linkNames(String first, String second) {
	}

	public final void showGroups(String title, int page, int total, Buddy[] groups) {
	}

	/** An entry: its view opens. */
	public final synchronized void openEntry(long id, String name, String title, String text, int type, byte[] data, String note) {
		pushScreen(new MenuScreen(id, name, title, text, type, data, note));
	}

	public final void showSelection(String title, int page, int total, Entry[] entries) {
	}

	/** An upload is stored: the server's text shows in a writer open, and in a message box. */
	public final synchronized void uploadStored(String name) {
		for (int i = 0; i < items.size(); i++)
			if (items.elementAt(i) instanceof EntryEditScreen)
				((EntryEditScreen) items.elementAt(i)).showStatus(name);
		showMessage(name);
	}

	public final void setTime(String key, long time) {
	}

	public final void addTime(String key, long time) {
	}

	public final void showRange(String title, int start, int end) {
	}

	public final void setTable(String[][] rows, String[] headers) {
	}

	public final void setLoading(boolean loading) {
	}

	public final void setMode(int mode) {
	}

	/** A page of the shop: it takes the place of a shop page on top. */
	public final synchronized void showShop(MediaRecord[] records, int page, int total) {
		if (top() instanceof ShopScreen)
			closeScreen(top());
		pushScreen(new ShopScreen(total, page, records));
	}

	public final void showTitled(String title, MediaRecord[] records, int page, int total) {
	}

	public final void logEvent(String name, String text, long start, long end, long size, String note) {
	}

	public final void confirm(String title, String text, boolean accepted) {
	}

	/** A photo or an entry's picture: it shows on a screen of its own, Back closes it, Save keeps it. */
	public final synchronized void setData(byte[] data) {
		EditScreen form = new EditScreen();
		form.title = Strings.viewLabel();
		try {
			Avatar image = Dialogs.addImage(form, Image.createImage(data, 0, data.length), -1);
			// the picture takes the focus: a form with nothing selected takes no soft key
			image.selectable = true;
			form.selectItem(image);
		} catch (Exception e) {
		}
		form.rightCommand = new ActionCommand(Strings.backCommand(), new CloseScreenAction(this, form));
		form.leftCommand = new ActionCommand(Strings.saveLabel(), new SaveBytesAction(data));
		pushScreen(form);
	}

	/**
	 * A member of the community came or changed: it stands in the group of that index with its
	 * status (note) and room (text), and shows online in the buddy list.
	 */
	public final synchronized void communityMemberOnline(String title, int index, String text, String note) {
		BuddyData members = community.list.getBuddyData();
		drop(members, title);
		String group = ((BuddyGroup) members.groups.elementAt(index)).getName();
		String alias = text.equals("") ? note : (note.equals("") ? "" : note + " ") + "[" + text + "]";
		members.addBuddy(group, new Buddy(title, group, 0, alias, 0, 1));
		community.list.refresh();
		Buddy buddy = buddyScreen.buddyList.getBuddyData().findBuddy(title);
		if (buddy != null)
			buddy.setState(1);
		buddyScreen.buddyList.refresh();
	}

	/** A member left the community: it goes, and shows offline in the buddy list. */
	public final synchronized void communityMemberOffline(String name) {
		drop(community.list.getBuddyData(), name);
		community.list.refresh();
		Buddy buddy = buddyScreen.buddyList.getBuddyData().findBuddy(name);
		if (buddy != null)
			buddy.setState(0);
		buddyScreen.buddyList.refresh();
	}

	/** The user got into the room: its screen opens with the members. */
	public final synchronized void enterRoom(String title, String[] options) {
		ParentScreen chat = chat(title, true);
		chat.users.removeAllElements();
		for (int i = 0; i < options.length; i++)
			chat.users.addElement(options[i]);
	}
}
