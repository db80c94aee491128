/*
 * Decodes the server's replies into UiCallbacks calls. One instance is registered under every
 * service the client sends on but the buddy service 1001 (ChatPacketHandler's); a reply carries
 * the command of the request it answers, and a command with no case here is dropped.
 */
package bitf.blog;

public final class ReplyHandler extends PacketHandler {
	static final int[] services = { 1, 2, 7, 9, 10, 12, 1000 };
	public UiCallbacks ui;

	protected final void handlePacket(MessageRecord messagerecord, int command) {
		switch (command) {
		// login: accepted, the server's text, and when accepted the account's nick, role and
		// balance, its avatar (a built-in's index, or its photo: empty for none)
		case 100:
			boolean accepted = ActionCommand.readBoolean(messagerecord);
			String text = ActionCommand.readString(messagerecord);
			if (accepted) {
				DataKeys.ownNick = ActionCommand.readString(messagerecord);
				DataKeys.role = ActionCommand.readInt(messagerecord);
				DataKeys.balance = ActionCommand.readLong(messagerecord);
				DataKeys.avatar = ActionCommand.readInt(messagerecord);
				DataKeys.photo = messagerecord.data.readBytes(ActionCommand.readInt(messagerecord));
				ui.show();
			}
			ui.showStatus(accepted, text);
			break;

		// a profile: nick, avatar, user id, photos, posts, online, on the own blacklist, status,
		// room, group in the own buddy list, role, buddies, lists the user is in
		case 101:
			ui.addRecord(ActionCommand.readString(messagerecord), ActionCommand.readInt(messagerecord), ActionCommand.readLong(messagerecord),
					ActionCommand.readInt(messagerecord), ActionCommand.readInt(messagerecord), ActionCommand.readBoolean(messagerecord),
					ActionCommand.readBoolean(messagerecord), ActionCommand.readString(messagerecord), ActionCommand.readString(messagerecord),
					ActionCommand.readString(messagerecord), ActionCommand.readInt(messagerecord), ActionCommand.readInt(messagerecord),
					ActionCommand.readInt(messagerecord));
			break;

		// the buddy list: the group count, per group its name and buddy count, per buddy its name,
		// alias, user id and state (1 online)
		case 105:
			BuddyData data = new BuddyData();
			for (int i = ActionCommand.readInt(messagerecord); i > 0; i--) {
				BuddyGroup group = new BuddyGroup(ActionCommand.readString(messagerecord));
				for (int j = ActionCommand.readInt(messagerecord); j > 0; j--)
					group.add(new Buddy(ActionCommand.readString(messagerecord), group.getName(), 0, ActionCommand.readString(messagerecord),
							ActionCommand.readInt(messagerecord), ActionCommand.readInt(messagerecord)));
				data.addGroup(group);
			}
			ui.setDictionary(data);
			break;

		// a private message: from, text
		case 38:
			ui.setPair(ActionCommand.readString(messagerecord), ActionCommand.readString(messagerecord));
			break;

		// a text from the server: the blacklist, an invitation's answer, a gift, a shared photo; a
		// password change
		case 182:
		case 49:
		case 103:
		case 133:
		case 193:
			ui.showMessage(Strings.messageTitle(), ActionCommand.readString(messagerecord), "");
			break;

		// in a room: room and its members (the user got in), room and message (from, text), a
		// member who came in or left, an invitation (inviter, room, invitation id), the user's
		// end in the room (kicked, or the room killed) with the server's text
		case 1004:
			String room = ActionCommand.readString(messagerecord);
			String[] members = new String[ActionCommand.readInt(messagerecord)];
			for (int i = 0; i < members.length; i++)
				members[i] = ActionCommand.readString(messagerecord);
			ui.setOptions(room, members);
			break;
		case 1005:
			ui.addEntry(ActionCommand.readString(messagerecord), ActionCommand.readString(messagerecord), ActionCommand.readString(messagerecord));
			break;
		case 1006:
			ui.saveValue(ActionCommand.readString(messagerecord), ActionCommand.readString(messagerecord));
			break;
		case 1008:
			ui.deleteValue(ActionCommand.readString(messagerecord), ActionCommand.readString(messagerecord));
			break;
		case 1007:
			ui.setTimed(ActionCommand.readString(messagerecord), ActionCommand.readString(messagerecord), ActionCommand.readLong(messagerecord));
			break;
		case 1014:
		case 1015:
			ui.replaceValue(ActionCommand.readString(messagerecord), ActionCommand.readString(messagerecord));
			break;

		// a page of a blog: the nick, the page, the page count, the entries (id, title, body)
		case 150:
			String nick = ActionCommand.readString(messagerecord);
			int page = ActionCommand.readInt(messagerecord);
			int pages = ActionCommand.readInt(messagerecord);
			BlogEntry[] entries = new BlogEntry[ActionCommand.readInt(messagerecord)];
			for (int i = 0; i < entries.length; i++) {
				entries[i] = new BlogEntry();
				entries[i].id = ActionCommand.readLong(messagerecord);
				entries[i].title = ActionCommand.readString(messagerecord);
				entries[i].body = ActionCommand.readString(messagerecord);
			}
			ui.showEntries(nick, page, pages, entries);
			break;

		// an entry: its id, the blog's nick, title, body, mode, picture (a thumbnail, none when
		// empty) and its caption
		case 151:
			ui.storeRecord(ActionCommand.readLong(messagerecord), ActionCommand.readString(messagerecord), ActionCommand.readString(messagerecord),
					ActionCommand.readString(messagerecord), ActionCommand.readInt(messagerecord),
					messagerecord.data.readBytes(ActionCommand.readInt(messagerecord)), ActionCommand.readString(messagerecord));
			break;

		// a page of the comments of a photo or of an entry: its id, the page, the page count, the
		// comments (id, text)
		case 132:
		case 152:
			long id = ActionCommand.readLong(messagerecord);
			page = ActionCommand.readInt(messagerecord);
			pages = ActionCommand.readInt(messagerecord);
			Entry[] comments = new Entry[ActionCommand.readInt(messagerecord)];
			for (int i = 0; i < comments.length; i++) {
				comments[i] = new Entry();
				comments[i].id = ActionCommand.readLong(messagerecord);
				comments[i].text = ActionCommand.readString(messagerecord);
			}
			ui.showItems(id, page, pages, comments);
			break;

		// a page of an album: the nick, the page, the page count, the photos (id, caption,
		// thumbnail, comment count)
		case 131:
			nick = ActionCommand.readString(messagerecord);
			page = ActionCommand.readInt(messagerecord);
			pages = ActionCommand.readInt(messagerecord);
			Bookmark[] photos = new Bookmark[ActionCommand.readInt(messagerecord)];
			for (int i = 0; i < photos.length; i++) {
				photos[i] = new Bookmark();
				photos[i].timestamp = ActionCommand.readLong(messagerecord);
				photos[i].name = ActionCommand.readString(messagerecord);
				photos[i].payload = messagerecord.data.readBytes(ActionCommand.readInt(messagerecord));
				photos[i].count = ActionCommand.readInt(messagerecord);
			}
			ui.showBookmarks(nick, page, pages, photos);
			break;

		// a photo, or an entry's picture: the image
		case 130:
		case 207:
			ui.setData(messagerecord.data.readBytes(ActionCommand.readInt(messagerecord)));
			break;

		// the server takes an upload; an upload is stored (the server's text)
		case 135:
			ui.hide();
			break;
		case 136:
			ui.markDone(ActionCommand.readString(messagerecord));
			break;

		// a page of search results: the page, the page count, the search's id, the paging mode,
		// the users (avatar, age, photo, status, nick, user id, city, distance, gender, level, role,
		// online)
		case 106:
		case 107:
		case 109:
			page = ActionCommand.readInt(messagerecord);
			pages = ActionCommand.readInt(messagerecord);
			id = ActionCommand.readLong(messagerecord);
			int mode = ActionCommand.readInt(messagerecord);
			BlogRecord[] users = new BlogRecord[ActionCommand.readInt(messagerecord)];
			for (int i = 0; i < users.length; i++) {
				BlogRecord u = users[i] = new BlogRecord();
				u.avatarIndex = ActionCommand.readInt(messagerecord);
				u.age = ActionCommand.readInt(messagerecord);
				u.photo = messagerecord.data.readBytes(ActionCommand.readInt(messagerecord));
				u.statusText = ActionCommand.readString(messagerecord);
				u.nickname = ActionCommand.readString(messagerecord);
				u.userId = ActionCommand.readString(messagerecord);
				u.city = ActionCommand.readString(messagerecord);
				u.distance = ActionCommand.readLong(messagerecord);
				u.gender = ActionCommand.readInt(messagerecord);
				u.level = ActionCommand.readInt(messagerecord);
				u.role = ActionCommand.readInt(messagerecord);
				u.online = ActionCommand.readInt(messagerecord);
			}
			ui.setRecords(page, pages, users, id, mode);
			break;

		// a page of the shop: the balance, the page, the page count, the items (id, title, type,
		// image, price); a buy's answer: the server's text and the balance left
		case 190:
			DataKeys.balance = ActionCommand.readLong(messagerecord);
			page = ActionCommand.readInt(messagerecord);
			pages = ActionCommand.readInt(messagerecord);
			MediaRecord[] items = new MediaRecord[ActionCommand.readInt(messagerecord)];
			for (int i = 0; i < items.length; i++) {
				items[i] = new MediaRecord();
				items[i].length = ActionCommand.readLong(messagerecord);
				items[i].title = ActionCommand.readString(messagerecord);
				items[i].mimeType = ActionCommand.readString(messagerecord);
				items[i].data = messagerecord.data.readBytes(ActionCommand.readInt(messagerecord));
				items[i].offset = ActionCommand.readLong(messagerecord);
			}
			ui.showPage(items, page, pages);
			break;
		case 191:
			ui.setLong(ActionCommand.readString(messagerecord), ActionCommand.readLong(messagerecord));
			break;

		// registration: accepted, the server's text
		case 198:
			ui.showStatus(ActionCommand.readBoolean(messagerecord), ActionCommand.readString(messagerecord));
			break;
		}
	}
}
