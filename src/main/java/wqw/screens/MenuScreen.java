package wqw.screens;

import javax.microedition.lcdui.Graphics;

/**
 * The main menu, shown after login.
 */
public final class MenuScreen extends BaseScreen {

    public String nickname;
    public EntryList accounts;
    public EntryList serverList;

    public MenuScreen(String nickname) {
        this.nickname = nickname;
        accounts = new EntryList(new Entry[]{new Entry(Game.userName, null)}, 10, 30, width - 20, 16);
        Entry[] servers = new Entry[Game.hosts.length];
        for (int i = 0; i < servers.length; i++) {
            servers[i] = new Entry(Game.hosts[i] + ":" + Game.ports[i], Game.hosts[i]);
        }
        serverList = new EntryList(servers, 10, 60, width - 20, 16);
    }

    public void paint(Graphics g) {
        Game.drawBackground(g);
        TextUtil.useHighlightFont();
        TextUtil.drawText(g, nickname, 5, 5, 0);
    }
}
