/*
 * A user's profile, as the server answers requestProfile: the avatar, the nick with its presence,
 * the status, the room and the group of the own buddy list the user is in, the counts of photos,
 * posts, buddies and of the lists that hold the user, a moderator's role and whether the user is
 * on the own blacklist. Menu (RoomMenuAction) offers chat, gallery, diary and add friend, each
 * opening what it names; Back (DismissAction) closes the screen.
 */
package bitf.blog;

final class UserScreen extends EditScreen implements Actionable {
	private final String nick;
	private final long userId;

	UserScreen(String nick, int avatar, long userId, int photos, int posts, boolean online, boolean blacklisted, String status, String room, String group, int role, int buddies, int listedBy) {
		this.nick = nick;
		this.userId = userId;
		title = nick;
		if (avatar >= 0 && avatar < AppState.avatarImages.length)
			Dialogs.addImage(this, AppState.avatarImages[avatar], -1);
		selectItem(row(nick + " - " + (online ? Strings.online() : Strings.offline())));
		if (!status.equals(""))
			Dialogs.addTextLines(this, status, -1);
		if (!room.equals(""))
			row(Strings.inRoom() + room);
		if (!group.equals(""))
			row(Strings.inGroup() + group);
		row(Strings.photos() + ": " + photos + ", " + Strings.posts() + ": " + posts);
		row(Strings.buddiesCount() + buddies + ", " + Strings.listedBy() + listedBy);
		if (role > 0)
			row(Strings.moderator());
		if (blacklisted)
			row(Strings.blacklisted());
		leftCommand = new ActionCommand(Strings.menu(), new RoomMenuAction(this));
		rightCommand = new ActionCommand(Strings.back(), new DismissAction(this));
	}

	private Label row(String text) {
		return Dialogs.addLabel(this, text, -1, leftMargin + 15, nextY, contentWidth - 15);
	}

	public final void onMenuAction(String label) {
		if (label.equals(Strings.chat())) {
			AppState.openChat(String.valueOf(userId), nick);
		} else if (label.equals(Strings.gallery())) {
			AppState.dismiss();
			DataStore.load(nick, 0);
		} else if (label.equals(Strings.diary())) {
			AppState.dismiss();
			DataStore.openPage(nick, 0);
		} else if (label.equals(Strings.addFriend())) {
			AppState.instance.pushScreen(new FriendListScreen(AppState.instance, nick));
			AppState.instance.refresh();
		}
	}
}
