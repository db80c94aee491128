/*
 * The requests the screens send. Each builds one record (command, service) with its fields in the
 * order of the arguments and queues it; the reply, when there is one, opens or fills the screen.
 * Services: 1 account and user, 2 chat and buddy list, 7 search, 9 photos, 10 blog, 12 shop,
 * 1000 rooms, 1001 community.
 */
package bitf.blog;

public final class DataStore {

	// account and user

	public static void requestProfile(String nick) {
		MessageRecord record = new MessageRecord(101, 1);
		ActionCommand.writeString(nick, record);
		Network.send(record);
	}

	public static void selectAvatar(int avatar, String name, byte[] image) {
		MessageRecord record = new MessageRecord(102, 1);
		ActionCommand.writeInt(avatar, record);
		ActionCommand.writeString(name, record);
		ActionCommand.writeBytes(image, record);
		Network.send(record);
	}

	public static void sendReport(boolean yes, String target, long id, String subject) {
		MessageRecord record = new MessageRecord(103, 1);
		ActionCommand.writeBoolean(yes, record);
		ActionCommand.writeString(target, record);
		ActionCommand.writeLong(id, record);
		ActionCommand.writeString(subject, record);
		Network.send(record);
	}

	public static void setInt(String nick, int value) {
		send(105, 1, nick, value);
	}

	// chat: a text to a nick goes as a private chat line (38, 2) does, from the own nick

	public static void sendMessage(String nick, String text) {
		MessageRecord record = new MessageRecord(38, 2);
		ActionCommand.writeString(DataKeys.ownNick, record);
		ActionCommand.writeString(nick, record);
		ActionCommand.writeString(text, record);
		Network.send(record);
	}

	public static void setFriend(String nick, boolean add, String group) {
		MessageRecord record = new MessageRecord(43, 2);
		ActionCommand.writeString(nick, record);
		ActionCommand.writeBoolean(add, record);
		ActionCommand.writeString(group, record);
		Network.send(record);
	}

	/** Moves or renames a buddy: the group and name it had, then the new ones. */
	public static void editBuddy(String oldGroup, String oldName, String group, String name) {
		MessageRecord record = new MessageRecord(42, 2);
		ActionCommand.writeString(oldGroup, record);
		ActionCommand.writeString(oldName, record);
		ActionCommand.writeString(group, record);
		ActionCommand.writeString(name, record);
		Network.send(record);
	}

	public static void renameGroup(String oldName, String name) {
		send(44, 2, oldName, name);
	}

	// rooms

	public static void joinRoom(String room) {
		MessageRecord record = new MessageRecord(1004, 1000);
		ActionCommand.writeString(room, record);
		Network.send(record);
	}

	public static void invite(String room, String nick) {
		send(1007, 1000, room, nick);
	}

	/** Ends a user's session, for the reason given (a moderator's request). */
	public static void systemKick(String nick, String reason) {
		send(1016, 1000, nick, reason);
	}

	// community

	/** The text the community shows beside the own nick. */
	public static void setStatus(String text) {
		MessageRecord record = new MessageRecord(1011, 1001);
		ActionCommand.writeString(text, record);
		Network.send(record);
	}

	public static void kick(String nick, String reason) {
		send(1012, 1001, nick, reason);
	}

	// search

	public static void search(int searchFor, int minAge, int maxAge, String keyword, String location, int ageGroup, int rating, int hair, int eyes, int body, int height, int level, int gender, int family) {
		MessageRecord record = new MessageRecord(106, 7);
		ActionCommand.writeInt(searchFor, record);
		ActionCommand.writeInt(minAge, record);
		ActionCommand.writeInt(maxAge, record);
		ActionCommand.writeString(keyword, record);
		ActionCommand.writeString(location, record);
		int[] choices = { ageGroup, rating, hair, eyes, body, height, level, gender, family };
		for (int i = 0; i < choices.length; i++)
			ActionCommand.writeInt(choices[i], record);
		Network.send(record);
	}

	public static void requestPage(long searchId, int page) {
		send(107, 7, searchId, page);
	}

	public static void requestRelatedPage(long searchId, int page) {
		send(108, 7, searchId, page);
	}

	public static void requestGlobalPage(int page) {
		MessageRecord record = new MessageRecord(109, 7);
		ActionCommand.writeInt(page, record);
		Network.send(record);
	}

	// photos

	/** Views a photo. */
	public static void open(long photoId) {
		MessageRecord record = new MessageRecord(130, 9);
		ActionCommand.writeLong(photoId, record);
		Network.send(record);
	}

	/** A page of a nick's album. */
	public static void load(String nick, int page) {
		send(131, 9, nick, page);
	}

	/** A page of a photo's comments. */
	public static void load(long photoId, int page) {
		send(132, 9, photoId, page);
	}

	/** Shares another nick's photo. */
	public static void sharePhoto(String nick, long photoId, int page) {
		MessageRecord record = new MessageRecord(133, 9);
		ActionCommand.writeString(nick, record);
		ActionCommand.writeLong(photoId, record);
		ActionCommand.writeInt(page, record);
		Network.send(record);
	}

	/** Deletes a photo. */
	public static void deletePhoto(String nick, long photoId) {
		MessageRecord record = new MessageRecord(134, 9);
		ActionCommand.writeString(nick, record);
		ActionCommand.writeLong(photoId, record);
		Network.send(record);
	}

	/** Asks to start an upload: the camera and gallery links wait for the answer. */
	public static void startUpload() {
		Network.send(new MessageRecord(135, 9));
	}

	/** A chunk of an upload, as UploadService sends them: the file name, the bytes. */
	public static void sendChunk(String fileName, byte[] data) {
		MessageRecord record = new MessageRecord(138, 9);
		ActionCommand.writeString(fileName, record);
		ActionCommand.writeBytes(data, record);
		Network.send(record);
	}

	/** Announces an upload: the file name, its size, the offset, the title. */
	public static void uploadPhoto(String fileName, int size, int offset, String title) {
		MessageRecord record = new MessageRecord(136, 9);
		ActionCommand.writeString(fileName, record);
		ActionCommand.writeInt(size, record);
		ActionCommand.writeInt(offset, record);
		ActionCommand.writeString(title, record);
		Network.send(record);
	}

	// blog

	/** A page of a nick's blog entries. */
	public static void openPage(String nick, int page) {
		send(150, 10, nick, page);
	}

	/** Views an entry. */
	public static void openEntry(long entryId) {
		MessageRecord record = new MessageRecord(151, 10);
		ActionCommand.writeLong(entryId, record);
		Network.send(record);
	}

	/** Posts an entry (id -1) or edits the own entry of the id: its mode, title and body. */
	public static void postEntry(long entryId, int mode, String title, String body) {
		MessageRecord record = new MessageRecord(153, 10);
		ActionCommand.writeLong(entryId, record);
		ActionCommand.writeInt(mode, record);
		ActionCommand.writeString(title, record);
		ActionCommand.writeString(body, record);
		Network.send(record);
	}

	/** A page of an entry's comments. */
	public static void loadComments(long entryId, int page) {
		send(152, 10, entryId, page);
	}

	// shop

	/** A page of the shop. */
	public static void load(int page) {
		MessageRecord record = new MessageRecord(190, 12);
		ActionCommand.writeInt(page, record);
		Network.send(record);
	}

	/** Buys the shop item of the id. */
	public static void buy(long itemId) {
		MessageRecord record = new MessageRecord(191, 12);
		ActionCommand.writeLong(itemId, record);
		Network.send(record);
	}

	// the shapes most requests share: a nick or an id, then a number (mostly a page); two strings

	private static void send(int command, int service, String nick, int number) {
		MessageRecord record = new MessageRecord(command, service);
		ActionCommand.writeString(nick, record);
		ActionCommand.writeInt(number, record);
		Network.send(record);
	}

	private static void send(int command, int service, String first, String second) {
		MessageRecord record = new MessageRecord(command, service);
		ActionCommand.writeString(first, record);
		ActionCommand.writeString(second, record);
		Network.send(record);
	}

	private static void send(int command, int service, long id, int number) {
		MessageRecord record = new MessageRecord(command, service);
		ActionCommand.writeLong(id, record);
		ActionCommand.writeInt(number, record);
		Network.send(record);
	}
}
