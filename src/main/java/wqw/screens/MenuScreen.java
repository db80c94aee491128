/*
 * The constructor builds three lists: accounts holds only Game.userName, serverList holds
 * host:port pairs, and linkList starts empty. Only panel and linkList are added as controls.
 * setPage binds both soft keys to the opener pair for the current page. The open actions fetch
 * this screen's placeholder Buttons through the static getters, add them to a fresh Menu and store
 * it with setMenu. The constructor replaces three placeholder rows with real actions before any
 * menu is opened.
 */
package wqw.screens;

import javax.microedition.lcdui.Graphics;

/**
 * The main menu, shown after login: the nickname, a status panel and the list of links received.
 * Up and down pick a link, left and right switch between three pages of soft-key menus, fire opens
 * the chat. The menus' rows are Buttons kept here; a row whose action is not known only closes its
 * menu and is labelled by its place.
 */
public final class MenuScreen extends BaseScreen {

    /**
     * Static, so it is shared across screens: OpenFormMenuAction sets it, and the left and account
     * menus' close actions clear it instead of returning here.
     */
    public static boolean pendingExit = false;
    public String nickname;
    public EntryList accounts;
    public EntryList serverList;
    public EntryList linkList;
    public Panel panel;
    // the entry being opened; while set, the second-account login waits
    public Object selectedEntry = null;
    // set when the connection is lost: closing the account menu then goes to the login screen
    public boolean needsLogin = false;
    /**
     * The menu last opened from this screen; the open actions store it with setMenu and read it
     * back with getMenu while adding rows.
     */
    private Menu menu;
    /**
     * Ranges over 0 to 2; it picks the opener pair in setPage and is shown as page + 1 out of 3 in
     * paint.
     */
    private int page = 0;
    /**
     * leftOpeners[i] and rightOpeners[i] together form page i, so both arrays need three entries
     * to match the modulo-3 paging.
     */
    private final Action[] leftOpeners = {new OpenLeftMenuAction(this), new OpenSecondLeftMenuAction(this), new OpenAccountMenuAction(this)};
    private final Action[] rightOpeners = {new OpenRightMenuAction(this), new OpenShortRightMenuAction(this), new OpenCenterMenuAction(this)};
    /**
     * Placeholder rows labelled by menu letter and 1-based place: rows("L", 8) gives "L1" through
     * "L8". Each has a null action, so choosing it only closes the menu.
     */
    private final Button[] leftMenu = rows("L", 8);
    private final Button[] rightMenu = rows("R", 8);
    private final Button[] centerMenu = rows("C", 5);
    private final Button[] formMenu = rows("F", 3);
    private final Button[] secondLeftMenu = rows("S", 2);
    /**
     * Single rows kept outside the arrays: S3 continues the second-left numbering, and A4 to A6
     * continue the account numbering. The account menu adds the last three only when their
     * conditions hold.
     */
    private final Button shortRightMenuSecond = new Button("S3", null);
    private final Button[] accountMenu = rows("A", 3);
    private final Button registerItem = new Button("A4", null);
    private final Button switchItem = new Button("A5", null);
    private final Button nameRowItem = new Button("A6", null);

    public MenuScreen(String nickname) {
        this.nickname = nickname;
        // Zero-sized and never added as a control; the account menu queries it with isRegistered.
        accounts = new EntryList(new Entry[]{new Entry(Game.userName, null)}, 0, 0, 0, 0);
        // One entry per host, pairing hosts[i] with ports[i], so Game.ports must be at least as
        // long as Game.hosts.
        Entry[] servers = new Entry[Game.hosts.length];
        for (int i = 0; i < servers.length; i++) {
            servers[i] = new Entry(Game.hosts[i] + ":" + Game.ports[i], null);
        }
        serverList = new EntryList(servers, 0, 0, 0, 0);
        panel = new Panel(0, 25, width);
        // The link list spans the width with 5-pixel margins, from y 48 down to 18 pixels above
        // the bottom; on a 240 by 320 screen it is 230 by 254.
        linkList = new EntryList(new Entry[0], 5, 48, width - 10, height - 18 - 48);
        // Focused so that the keys onKey forwards to it are acted on.
        linkList.setFocused(true);
        addControl(panel);
        addControl(linkList);
        // Because each getter hands out these same Button instances, the replacements show up in
        // every menu that adds them. For example, leftMenu[5] opens the form menu in both the left
        // menu and the account menu.
        accountMenu[0] = new Button(Strings.getInstance().dialogTitle, new LoginDialogAction(this));
        centerMenu[0] = new Button(Strings.getInstance().visit, new VisitLinkAction(this));
        leftMenu[5].action = new OpenFormMenuAction(this);
        // Runs after the field initializers, so both opener arrays exist when page 0's soft keys
        // are built.
        setPage(0);
    }

    private static Button[] rows(String place, int count) {
        Button[] rows = new Button[count];
        for (int i = 0; i < count; i++) {
            rows[i] = new Button(place + (i + 1), null);
        }
        return rows;
    }

    private void setPage(int page) {
        this.page = page;
        // Both soft keys get new Buttons on every page change; they share menuLabel, and only
        // their actions differ per page.
        leftButton = new Button(Strings.getInstance().menuLabel, leftOpeners[page]);
        rightButton = new Button(Strings.getInstance().menuLabel, rightOpeners[page]);
    }

    public void addLink(String name, String url) {
        // Copies the array into one slot larger, keeping earlier links in order and appending the
        // new one last; Network calls this for chat lines that carry a URL.
        Entry[] entries = new Entry[linkList.entries.length + 1];
        System.arraycopy(linkList.entries, 0, entries, 0, linkList.entries.length);
        entries[entries.length - 1] = new Entry(name, url);
        linkList.entries = entries;
    }

    public void paint(Graphics g) {
        Game.drawBackground(g);
        TextUtil.useHighlightFont();
        TextUtil.drawText(g, nickname + "  " + (page + 1) + "/3", 5, 5, 0);
    }

    public void onKey(int key) {
        if (key == 14 || key == 15) {
            // Key 15 steps forward and key 14 steps back by adding 2: from page 0, key 14 gives (0
            // + 2) % 3 = 2.
            setPage((page + (key == 15 ? 1 : 2)) % 3);
        } else if (key == 16) {
            Game.show(Game.chatScreen, false);
        } else {
            // Every key other than 14, 15 and 16 is handed to the link list.
            linkList.keyPressed(key);
        }
    }

    /**
     * Static accessors taking the owner let the open actions in this package reach the private
     * menu and row fields.
     */
    public static void setMenu(MenuScreen owner, Menu menu) {
        owner.menu = menu;
    }

    public static Menu getMenu(MenuScreen owner) {
        return owner.menu;
    }

    public static Button getLeftMenuFirstItem(MenuScreen owner) {
        return owner.leftMenu[0];
    }

    public static Button getLeftMenuSecondItem(MenuScreen owner) {
        return owner.leftMenu[1];
    }

    public static Button getLeftMenuThirdItem(MenuScreen owner) {
        return owner.leftMenu[2];
    }

    public static Button getLeftMenuFourthItem(MenuScreen owner) {
        return owner.leftMenu[3];
    }

    public static Button getLeftMenuFifthItem(MenuScreen owner) {
        return owner.leftMenu[4];
    }

    /**
     * Shared by the left menu and the account menu; the constructor set its action to open the
     * form menu.
     */
    public static Button getLeftMenuSixthItem(MenuScreen owner) {
        return owner.leftMenu[5];
    }

    public static Button getLeftMenuSeventhItem(MenuScreen owner) {
        return owner.leftMenu[6];
    }

    public static Button getLeftMenuEighthItem(MenuScreen owner) {
        return owner.leftMenu[7];
    }

    public static Button getRightMenuFirstItem(MenuScreen owner) {
        return owner.rightMenu[0];
    }

    public static Button getRightMenuSecondItem(MenuScreen owner) {
        return owner.rightMenu[1];
    }

    public static Button getRightMenuThirdItem(MenuScreen owner) {
        return owner.rightMenu[2];
    }

    public static Button getRightMenuFourthItem(MenuScreen owner) {
        return owner.rightMenu[3];
    }

    public static Button getRightMenuFifthItem(MenuScreen owner) {
        return owner.rightMenu[4];
    }

    public static Button getRightMenuSixthItem(MenuScreen owner) {
        return owner.rightMenu[5];
    }

    public static Button getRightMenuSeventhItem(MenuScreen owner) {
        return owner.rightMenu[6];
    }

    public static Button getRightMenuEighthItem(MenuScreen owner) {
        return owner.rightMenu[7];
    }

    public static Button getCenterMenuFirstItem(MenuScreen owner) {
        return owner.centerMenu[0];
    }

    public static Button getCenterMenuSecondItem(MenuScreen owner) {
        return owner.centerMenu[1];
    }

    public static Button getCenterMenuThirdItem(MenuScreen owner) {
        return owner.centerMenu[2];
    }

    public static Button getCenterMenuFourthItem(MenuScreen owner) {
        return owner.centerMenu[3];
    }

    public static Button getCenterMenuFifthItem(MenuScreen owner) {
        return owner.centerMenu[4];
    }

    public static Button getFormMenuFirstItem(MenuScreen owner) {
        return owner.formMenu[0];
    }

    public static Button getFormMenuSecondItem(MenuScreen owner) {
        return owner.formMenu[1];
    }

    public static Button getFormMenuThirdItem(MenuScreen owner) {
        return owner.formMenu[2];
    }

    public static Button getSecondLeftMenuFirstItem(MenuScreen owner) {
        return owner.secondLeftMenu[0];
    }

    public static Button getSecondLeftMenuSecondItem(MenuScreen owner) {
        return owner.secondLeftMenu[1];
    }

    public static Button getShortRightMenuSecondItem(MenuScreen owner) {
        return owner.shortRightMenuSecond;
    }

    public static Button getAccountMenuTopItem(MenuScreen owner) {
        return owner.accountMenu[0];
    }

    public static Button getAccountMenuMiddleItem(MenuScreen owner) {
        return owner.accountMenu[1];
    }

    public static Button getAccountMenuBottomItem(MenuScreen owner) {
        return owner.accountMenu[2];
    }

    public static Button getRegisterItem(MenuScreen owner) {
        return owner.registerItem;
    }

    public static Button getSwitchItem(MenuScreen owner) {
        return owner.switchItem;
    }

    public static Button getNameRowItem(MenuScreen owner) {
        return owner.nameRowItem;
    }
}
