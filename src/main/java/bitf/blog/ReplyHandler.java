/*
 * Decodes the server's replies into UiCallbacks calls. One instance is registered under every
 * service the client sends on but the buddy service 1001 (ChatPacketHandler's); a reply carries
 * the command of the request it answers, and a command with no case here is dropped.
 */
package bitf.blog;

public final class ReplyHandler extends PacketHandler {
	static final int[] services = { 1, 2, 7, 9, 10, 12, 1000 };
	public UiCallbacks ui;

	protected final void handlePacket(MessageRecord record, int command) {
		switch (command) {
		// login: accepted, the server's text, and when accepted the account's nick, role and
		// balance, its avatar (a built-in's index, or its photo: empty for none)
		case 100:
			boolean accepted = ActionCommand.readBoolean(record);
			String text = ActionCommand.readString(record);
			if (accepted) {
				DataKeys.ownNick = ActionCommand.readString(record);
				DataKeys.role = ActionCommand.readInt(record);
				DataKeys.balance = ActionCommand.readLong(record);
				DataKeys.avatar = ActionCommand.readInt(record);
				DataKeys.photo = record.data.readBytes(ActionCommand.readInt(record));
				ui.loggedIn();
			}
			ui.showStatus(accepted, text);
			break;

		// a profile: nick, avatar, user id, photos, posts, online, on the own blacklist, status,
		// room, group in the own buddy list, role, buddies, lists the user is in
		case 101:
			ui.showProfile(ActionCommand.readString(record), ActionCommand.readInt(record), ActionCommand.readLong(record),
					ActionCommand.readInt(record), ActionCommand.readInt(record), ActionCommand.readBoolean(record),
					ActionCommand.readBoolean(record), ActionCommand.readString(record), ActionCommand.readString(record),
					ActionCommand.readString(record), ActionCommand.readInt(record), ActionCommand.readInt(record),
					ActionCommand.readInt(record));
			break;

		// the buddy list: the group count, per group its name and buddy count, per buddy its name,
		// alias, user id and state (1 online)
		case 105:
			BuddyData data = new BuddyData();
			for (int i = ActionCommand.readInt(record); i > 0; i--) {
				BuddyGroup group = new BuddyGroup(ActionCommand.readString(record));
				for (int j = ActionCommand.readInt(record); j > 0; j--)
					group.add(new Buddy(ActionCommand.readString(record), group.getName(), 0, ActionCommand.readString(record),
							ActionCommand.readInt(record), ActionCommand.readInt(record)));
				data.addGroup(group);
			}
			ui.setBuddyList(data);
			break;

		// a private message: from, text
		case 38:
			ui.privateMessage(ActionCommand.readString(record), ActionCommand.readString(record));
			break;

		// a text from the server: the blacklist, an invitation's answer, a gift, a shared photo; a
		// password change
		case 182:
		case 49:
		case 103:
		case 133:
		case 193:
			ui.showMessage(Strings.messageTitle(), ActionCommand.readString(record), "");
			break;

		// in a room: room and its members (the user got in), room and message (from, text), a
		// member who came in or left, an invitation (inviter, room, invitation id), the user's
		// end in the room (kicked, or the room killed) with the server's text
		case 1004:
			String room = ActionCommand.readString(record);
			String[] members = new String[ActionCommand.readInt(record)];
			for (int i = 0; i < members.length; i++)
				members[i] = ActionCommand.readString(record);
			ui.enterRoom(room, members);
			break;
		case 1005:
			ui.roomMessage(ActionCommand.readString(record), ActionCommand.readString(record), ActionCommand.readString(record));
			break;
		case 1006:
			ui.roomMemberJoined(ActionCommand.readString(record), ActionCommand.readString(record));
			break;
		case 1008:
			ui.roomMemberLeft(ActionCommand.readString(record), ActionCommand.readString(record));
			break;
		case 1007:
			ui.invited(ActionCommand.readString(record), ActionCommand.readString(record), ActionCommand.readLong(record));
			break;
		case 1014:
		case 1015:
			ui.leaveRoom(ActionCommand.readString(record), ActionCommand.readString(record));
			break;

		// a page of a blog: the nick, the page, the page count, the entries (id, title, body)
		case 150:
			String nick = ActionCommand.readString(record);
			int page = ActionCommand.readInt(record);
			int pages = ActionCommand.readInt(record);
			BlogEntry[] entries = new BlogEntry[ActionCommand.readInt(record)];
			for (int i = 0; i < entries.length; i++) {
				entries[i] = new BlogEntry();
				entries[i].id = ActionCommand.readLong(record);
				entries[i].title = ActionCommand.readString(record);
				entries[i].body = ActionCommand.readString(record);
			}
			ui.showEntries(nick, page, pages, entries);
			break;

		// an entry: its id, the blog's nick, title, body, mode, picture (a thumbnail, none when
		// empty) and its caption
		case 151:
			ui.openEntry(ActionCommand.readLong(record), ActionCommand.readString(record), ActionCommand.readString(record),
					ActionCommand.readString(record), ActionCommand.readInt(record),
					record.data.readBytes(ActionCommand.readInt(record)), ActionCommand.readString(record));
			break;

		// a page of the comments of a photo or of an entry: its id, the page, the page count, the
		// comments (id, text)
		case 132:
		case 152:
			long id = ActionCommand.readLong(record);
			page = ActionCommand.readInt(record);
			pages = ActionCommand.readInt(record);
			Entry[] comments = new Entry[ActionCommand.readInt(record)];
			for (int i = 0; i < comments.length; i++) {
				comments[i] = new Entry();
				comments[i].id = ActionCommand.readLong(record);
				comments[i].text = ActionCommand.readString(record);
			}
			ui.showComments(id, page, pages, comments);
			break;

		// a page of an album: the nick, the page, the page count, the photos (id, caption,
		// thumbnail, comment count)
		case 131:
			nick = ActionCommand.readString(record);
			page = ActionCommand.readInt(record);
			pages = ActionCommand.readInt(record);
			Bookmark[] photos = new Bookmark[ActionCommand.readInt(record)];
			for (int i = 0; i < photos.length; i++) {
				photos[i] = new Bookmark();
				photos[i].photoId = ActionCommand.readLong(record);
				photos[i].name = ActionCommand.readString(record);
				photos[i].thumbnail = record.data.readBytes(ActionCommand.readInt(record));
				photos[i].count = ActionCommand.readInt(record);
			}
			ui.showAlbum(nick, page, pages, photos);
			break;

		// a photo, or an entry's picture: the image
		case 130:
		case 207:
			ui.setData(record.data.readBytes(ActionCommand.readInt(record)));
			break;

		// the server takes an upload; an upload is stored (the server's text)
		case 135:
			ui.uploadAccepted();
			break;
		case 136:
			ui.uploadStored(ActionCommand.readString(record));
			break;

		// a page of search results: the page, the page count, the search's id, the paging mode,
		// the users (avatar, age, photo, status, nick, user id, city, distance, gender, level, role,
		// online)
		case 106:
		case 107:
		case 109:
			page = ActionCommand.readInt(record);
			pages = ActionCommand.readInt(record);
			id = ActionCommand.readLong(record);
			int mode = ActionCommand.readInt(record);
			BlogRecord[] users = new BlogRecord[ActionCommand.readInt(record)];
			for (int i = 0; i < users.length; i++) {
				BlogRecord user = users[i] = new BlogRecord();
				user.avatarIndex = ActionCommand.readInt(record);
				user.age = ActionCommand.readInt(record);
				user.photo = record.data.readBytes(ActionCommand.readInt(record));
				user.statusText = ActionCommand.readString(record);
				user.nickname = ActionCommand.readString(record);
				user.userId = ActionCommand.readString(record);
				user.city = ActionCommand.readString(record);
				user.distance = ActionCommand.readLong(record);
				user.gender = ActionCommand.readInt(record);
				user.level = ActionCommand.readInt(record);
				user.role = ActionCommand.readInt(record);
				user.online = ActionCommand.readInt(record);
			}
			ui.showUsers(page, pages, users, id, mode);
			break;

		// a page of the shop: the balance, the page, the page count, the items (id, title, type,
		// image, price); a buy's answer: the server's text and the balance left
		case 190:
			DataKeys.balance = ActionCommand.readLong(record);
			page = ActionCommand.readInt(record);
			pages = ActionCommand.readInt(record);
			MediaRecord[] items = new MediaRecord[ActionCommand.readInt(record)];
			for (int i = 0; i < items.length; i++) {
				items[i] = new MediaRecord();
				items[i].itemId = ActionCommand.readLong(record);
				items[i].title = ActionCommand.readString(record);
				items[i].mimeType = ActionCommand.readString(record);
				items[i].data = record.data.readBytes(ActionCommand.readInt(record));
				items[i].price = ActionCommand.readLong(record);
			}
			ui.showShop(items, page, pages);
			break;
		case 191:
			ui.bought(ActionCommand.readString(record), ActionCommand.readLong(record));
			break;

		// registration: accepted, the server's text
		case 198:
			ui.showStatus(ActionCommand.readBoolean(record), ActionCommand.readString(record));
			break;
		}
	}
}
