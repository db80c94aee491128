/*
 * Holds buddies grouped by group name in a Vector of BuddyGroup, and addBuddy creates a group when
 * none matches. Every lookup scans groups and buddies from the end, so when names repeat, the most
 * recently appended entry is the one found.
 */
package bitf.blog;

import java.util.Vector;

public final class BuddyData
{
    public Vector groups;

    public BuddyData()
    {
        this.groups = new Vector();
    }

    public final void addGroup(BuddyGroup group)
    {
        this.groups.addElement(group);
    }

    /**
     * Adds the buddy to the last group whose name equals groupName. If none matches, a new group
     * holding just this buddy is appended; for example, groups [A, B] with groupName "C" become
     * [A, B, C].
     */
    public final void addBuddy(String groupName, Buddy buddy)
    {
        boolean found = false;

        for (int i = this.groups.size() - 1; i >= 0; i--) {
            if (((BuddyGroup)this.groups.elementAt(i)).getName().equals(groupName)) {
                ((BuddyGroup)this.groups.elementAt(i)).add(buddy);
                found = true;

                break;
            }
        }

        if (!found) {
            BuddyGroup group = new BuddyGroup(groupName);
            group.add(buddy);
            this.groups.addElement(group);
        }
    }

    /**
     * Changes only the last group with that name; an unknown name does nothing.
     */
    public final void setGroupStatus(String groupName, int mode)
    {
        for (int i = this.groups.size() - 1; i >= 0; i--) {
            BuddyGroup group = (BuddyGroup)this.groups.elementAt(i);

            if (group.getName().equals(groupName)) {
                group.setStatus(mode);
                return;
            }
        }
    }

    /**
     * Returns the first match, scanning from the last group and from each group's last buddy, or
     * null when no buddy has that name.
     */
    public final Buddy findBuddy(String name)
    {
        for (int i = this.groups.size() - 1; i >= 0; i--) {
            BuddyGroup group = (BuddyGroup)this.groups.elementAt(i);

            for (int j = group.buddies.size() - 1; j >= 0; j--) {
                if (((Buddy)group.buddies.elementAt(j)).getName().equals(name)) {
                    return (Buddy)group.buddies.elementAt(j);
                }
            }
        }

        return null;
    }
}
