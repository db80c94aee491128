/*
 * The buddy list of BuddyListScreen, CommunityScreen and TextInputScreen: the groups of a BuddyData
 * as rows, each followed by its buddies unless it is closed, narrowed by the filter text (a group
 * shows while one of its buddies matches) and, with showOffline off, to the buddies online. Up and
 * down move the focused row and go to the form at either end; select opens or closes a group and,
 * while the list is enabled, opens the chat with a buddy; space marks a buddy or takes its mark
 * off. A buddy put in getBuddies() under a group name joins that group at the next refresh.
 */
package bitf.blog;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BuddyList extends InputBase {
	/** Presence icons: 0 offline (a hollow square), 1 online (a filled one). */
	public static Image[] statusIcons;
	public boolean showOffline = true;
	/** The marked buddies, as the names of a group row; null until a buddy is marked. */
	public ListEntry marked;
	private BuddyData data = new BuddyData();
	private final Hashtable buddies = new Hashtable();
	private final Vector rows = new Vector();
	private String filterText = "";
	private int index;
	private int top;
	private boolean enabled;

	public BuddyList(int x, int y, int width, int height) {
		setBounds(x, y, width, height);
		if (statusIcons == null) {
			statusIcons = new Image[2];
			for (int i = 0; i < 2; i++) {
				statusIcons[i] = Image.createImage(8, 8);
				Graphics g = statusIcons[i].getGraphics();
				g.setColor(Colors.getLinkColor());
				if (i == 0)
					g.drawRect(0, 0, 7, 7);
				else
					g.fillRect(0, 0, 8, 8);
			}
		}
	}

	public final void setData(BuddyData data) {
		this.data = data;
		refresh();
	}

	public final BuddyData getBuddyData() {
		return data;
	}

	public final Hashtable getBuddies() {
		return buddies;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final void filter(String text) {
		filterText = text.toLowerCase();
		index = 0;
		refresh();
	}

	/** Takes in the buddies waiting in getBuddies() and lays the rows out again. */
	public final void refresh() {
		for (Enumeration e = buddies.keys(); e.hasMoreElements();) {
			String group = (String) e.nextElement();
			Buddy buddy = (Buddy) buddies.get(group);
			if (data.findBuddy(buddy.getName()) == null)
				data.addBuddy(group, buddy);
		}
		buddies.clear();
		rows.removeAllElements();
		for (int i = 0; i < data.groups.size(); i++) {
			BuddyGroup group = (BuddyGroup) data.groups.elementAt(i);
			ListEntry groupRow = new ListEntry(group.getName(), 1, group.getName());
			for (int j = 0; j < group.buddies.size(); j++) {
				Buddy buddy = (Buddy) group.buddies.elementAt(j);
				if (buddy.getName().toLowerCase().indexOf(filterText) >= 0 && (showOffline || buddy.getState() != 0))
					groupRow.items.addElement(buddy.getName());
			}
			if (filterText.length() > 0 && groupRow.items.isEmpty())
				continue;
			rows.addElement(groupRow);
			if (group.status == 0 || filterText.length() > 0)
				for (int j = 0; j < groupRow.items.size(); j++)
					rows.addElement(new ListEntry((String) groupRow.items.elementAt(j), 0, group.getName()));
		}
		if (index >= rows.size())
			index = rows.size() - 1;
		if (index < 0)
			index = 0;
	}

	/** Keeps the list in the record store under the logged-in nick, after laying it out again. */
	public final void saveData() {
		refresh();
		BuddyListScreen.save(data, DataKeys.ownNick);
	}

	public final ListEntry getSelected() {
		return rows.isEmpty() ? null : (ListEntry) rows.elementAt(index);
	}

	public final String getSelectedGroup() {
		return rows.isEmpty() ? null : getSelected().group;
	}

	public final String[] getGroupNames() {
		String[] names = new String[data.groups.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = ((BuddyGroup) data.groups.elementAt(i)).getName();
		return names;
	}

	public final boolean contains(String name) {
		return data.findBuddy(name) != null;
	}

	public final void removeBuddy(String name) {
		for (int i = 0; i < data.groups.size(); i++) {
			Vector list = ((BuddyGroup) data.groups.elementAt(i)).buddies;
			for (int j = list.size() - 1; j >= 0; j--)
				if (((Buddy) list.elementAt(j)).getName().equals(name))
					list.removeElementAt(j);
		}
		saveData();
	}

	public final void removeGroup(String name) {
		for (int i = data.groups.size() - 1; i >= 0; i--)
			if (((BuddyGroup) data.groups.elementAt(i)).getName().equals(name))
				data.groups.removeElementAt(i);
		saveData();
	}

	/** The marked buddies of the group. */
	public final String[] findWords(String group) {
		Vector found = new Vector();
		for (int i = 0; i < data.groups.size(); i++) {
			BuddyGroup g = (BuddyGroup) data.groups.elementAt(i);
			if (g.getName().equals(group))
				for (int j = 0; j < g.buddies.size(); j++) {
					String name = ((Buddy) g.buddies.elementAt(j)).getName();
					if (marked != null && marked.items.contains(name))
						found.addElement(name);
				}
		}
		String[] words = new String[found.size()];
		found.copyInto(words);
		return words;
	}

	public final boolean handleKey(int key) {
		ListEntry entry = getSelected();
		if (key == 12 && index > 0) {
			index--;
			return false;
		}
		if (key == 13 && index < rows.size() - 1) {
			index++;
			return false;
		}
		if (key == 16 && entry != null) {
			if (entry.type != 0) {
				for (int i = 0; i < data.groups.size(); i++) {
					BuddyGroup group = (BuddyGroup) data.groups.elementAt(i);
					if (group.getName().equals(entry.name))
						data.setGroupStatus(entry.name, group.status == 0 ? 1 : 0);
				}
				refresh();
			} else if (enabled) {
				AppState.openChat(String.valueOf(data.findBuddy(entry.name).getUserId()), entry.name);
			}
			return false;
		}
		if (key == 32 && entry != null && entry.type == 0) {
			if (marked == null)
				marked = new ListEntry(Strings.markedItems(), 1, "");
			if (marked.items.contains(entry.name))
				marked.items.removeElement(entry.name);
			else
				marked.items.addElement(entry.name);
			return false;
		}
		return true;
	}

	public final void paint(Graphics g) {
		int rowHeight = AppState.rowHeight + 2;
		int visible = height / rowHeight;
		if (index < top)
			top = index;
		if (index >= top + visible)
			top = index - visible + 1;
		for (int i = top; i < rows.size() && i < top + visible; i++) {
			ListEntry row = (ListEntry) rows.elementAt(i);
			int rowY = y + (i - top) * rowHeight;
			g.setColor(0);
			if (i == index) {
				g.setColor(Colors.getLinkColor());
				g.fillRect(x, rowY, width, rowHeight);
				g.setColor(0xffffff);
			}
			if (row.type != 0) {
				TextUtil.drawText(g, row.name + " (" + row.items.size() + ")", x + 3, rowY + 1, 0);
				continue;
			}
			Buddy buddy = data.findBuddy(row.name);
			String text = (marked != null && marked.items.contains(row.name) ? "* " : "") + row.name;
			if (!buddy.getAlias().equals(""))
				text = text + " - " + buddy.getAlias();
			g.drawImage(statusIcons[buddy.getState() != 0 ? 1 : 0], x + 10, rowY + (rowHeight >> 1), Graphics.VCENTER | Graphics.LEFT);
			TextUtil.drawText(g, text, x + 22, rowY + 1, 0);
		}
	}
}
