/*
 * A named group of the buddy list, its buddies in the order they were added, and its status.
 */
package bitf.blog;

import java.util.Vector;

public final class BuddyGroup {
	private final String name;
	public Vector buddies = new Vector();
	public int status;

	public BuddyGroup(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final void add(Buddy buddy) {
		buddies.addElement(buddy);
	}

	public final void setStatus(int status) {
		this.status = status;
	}
}
