/*
 * One buddy of the buddy list: the nick, the group it was added under, a type, the alias, the
 * user id and the state; the record store keeps name, alias, user id and state.
 */
package bitf.blog;

public final class Buddy {
	public String group;
	public int type;
	private String name;
	private String alias;
	private int userId;
	private int state;

	public Buddy() {
	}

	public Buddy(String name, String group, int type, String alias, int userId, int state) {
		this.name = name;
		this.group = group;
		this.type = type;
		this.alias = alias;
		this.userId = userId;
		this.state = state;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getAlias() {
		return alias;
	}

	public final void setAlias(String alias) {
		this.alias = alias;
	}

	public final int getUserId() {
		return userId;
	}

	public final void setUserId(int userId) {
		this.userId = userId;
	}

	public final int getState() {
		return state;
	}

	public final void setState(int state) {
		this.state = state;
	}
}
