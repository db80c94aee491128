/*
 * The home screen, at the bottom of the stack once logged in (ParentScreen's Home goes back to
 * it): one link an entry, each a label and the action it runs, most opening a screen. A screen
 * joins the home screen with one entry line. Exit (right) closes it, which ends the app.
 * The own avatar shows under the entries.
 */
package bitf.blog;

import java.util.Vector;

import javax.microedition.lcdui.Image;

final class HomeScreen extends EditScreen implements ActionListener {
	private final Vector links = new Vector();
	private final Vector actions = new Vector();
	/** The own avatar, as the login reply gives it and as the avatar choice changes it. */
	final Avatar target;

	HomeScreen(AppState app) {
		title = Strings.home();
		DictEntry room = new DictEntry(Strings.joinRoom(), Strings.roomPrompt());
		room.setAction(new RoomJoinAction(room));
		entry(Strings.buddyList(), new OpenScreenAction(app.buddyScreen));
		entry(Strings.community(), new OpenScreenAction(app.community));
		entry(Strings.joinRoom(), new OpenScreenAction(room));
		entry(Strings.chatList(), new ChatList());
		entry(Strings.blogLabel(), new OwnPageAction(false));
		entry(Strings.albumLabel(), new OwnPageAction(true));
		entry(Strings.settingsLabel(), new OpenScreenAction(new SettingScreen()));
		entry(Strings.avatarLabel(), new OpenScreenAction(new AvatarSelectScreen()));
		entry(Strings.debugLogLabel(), new ShowLogAction());
		target = Dialogs.addImage(this, AppState.avatarImages[0], -1);
		try {
			target.setImage(DataKeys.photo.length > 0 ? Image.createImage(DataKeys.photo, 0, DataKeys.photo.length) : AppState.avatarImages[DataKeys.avatar]);
		} catch (Exception e) {
		}
		entry(Strings.shopLabel(), new FirstPageAction(true));
		entry(Strings.searchLabel(), new FirstPageAction(false));
		rightCommand = new ActionCommand(Strings.exitLabel(), new CloseScreenAction(app, this));
		selectItem((Link) links.elementAt(0));
	}

	private void entry(String label, Action action) {
		links.addElement(Dialogs.addLink(this, label, -1, this, leftMargin + 15, nextY, contentWidth - 15));
		actions.addElement(action);
	}

	public final void onAction(InputBase item) {
		((Action) actions.elementAt(links.indexOf(item))).execute();
	}
}
