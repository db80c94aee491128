/*
 * What the client knows of the logged-in user (nick, role, balance, as the login reply gives them)
 * and the keys and styles the screens share. Role 0 is a plain user; any other role has the
 * moderator's rights, and role 6 is the owner's.
 */
package bitf.blog;

public final class DataKeys {
	public static String ownNick = "";
	public static int role;
	public static long balance;
	public static int fontStyle;
	public static int fontColor;
	public static final String systemName = "System";
	public static final String searchKey = "marked";
	/** The own avatar: a built-in's index, or a photo (empty when none). */
	public static int avatar;
	public static byte[] photo = new byte[0];

	public static boolean isModerator() {
		return role > 0;
	}

	public static boolean canKick() {
		return role > 0;
	}

	public static boolean canKillRoom() {
		return role > 0;
	}

	public static boolean canDelete() {
		return role > 0;
	}

	public static boolean hasSession() {
		return role > 0;
	}

	public static boolean isOwner() {
		return role == 6;
	}
}
