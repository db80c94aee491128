package bitf.blog;

/**
 * Holds one user's profile fields: names, city, photo bytes, avatar index and numeric values, with
 * no logic.
 */
public final class BlogRecord {

	public int avatarIndex;
	public int age;

	public byte photo[];

	public String statusText;
	public String nickname;
	public String userId;
	public String city;

	public long distance;

	public int gender;
	public int level;
	
	public int role;
	
	public int online;
	
	public BlogRecord() {
	}
}
