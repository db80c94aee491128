package bitf.blog;

import java.util.Vector;

public final class BuddyData
{
    public Vector groups;

    public BuddyData()
    {
        this.groups = new Vector();
    }

    public final void addGroup(BuddyGroup g)
    {
        this.groups.addElement((Object)g);
    }

    public final void addBuddy(String groupname, Buddy buddy)
    {
        boolean fl = false;

        for (int i = this.groups.size() - 1; i >= 0; i--) {
            if (((BuddyGroup)this.groups.elementAt(i)).getName().equals(groupname)) {
                ((BuddyGroup)this.groups.elementAt(i)).add(buddy);
                fl = true;

                break;
            }
        }

        if (!fl) {
            BuddyGroup temp = new BuddyGroup(groupname);
            temp.add(buddy);
            this.groups.addElement((Object)temp);
        }
    }

    public final void setGroupStatus(String groupname, int mode)
    {
        for (int i = this.groups.size() - 1; i >= 0; i--) {
            BuddyGroup group = (BuddyGroup)this.groups.elementAt(i);

            if (group.getName().equals(groupname)) {
                group.setStatus(mode);
                return;
            }
        }
    }

    public final Buddy findBuddy(String name)
    {
        for (int i = this.groups.size() - 1; i >= 0; i--) {
            BuddyGroup temp = (BuddyGroup)this.groups.elementAt(i);

            for (int j = temp.buddies.size() - 1; j >= 0; j--) {
                if (((Buddy)temp.buddies.elementAt(j)).getName().equals(name)) {
                    Buddy buddy = (Buddy)temp.buddies.elementAt(j);

                    return buddy;
                }
            }
        }

        return null;
    }
}
