/*
 * One row of a BuddyList: a buddy (type 0) or a group (type 1), with the group it stands in; a
 * group row's items are the names of the buddies it holds.
 */
package bitf.blog;

import java.util.Vector;

public final class ListEntry {
	public final String name;
	public final int type;
	public final String group;
	public final Vector items = new Vector();

	ListEntry(String name, int type, String group) {
		this.name = name;
		this.type = type;
		this.group = group;
	}
}
