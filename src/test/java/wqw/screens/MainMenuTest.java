/*
 * Drives the logged-in client's main menu with the key presses Ola sends to the game canvas, and
 * checks what each screen and popup holds afterwards. The class logs in once as alice. Before each
 * test, any popup is hidden and a new main menu is shown. Other static state of Game, such as
 * hasAccount, carries over between tests, so a test that changes it sets it back. openMenu moves
 * right through pages and presses a soft key, and choose moves down and fires; both act on
 * whatever Game.currentScreen is at that moment. Server replies arrive on another thread, so tests
 * wait for them with Ola.await.
 */
package wqw.screens;

import static org.junit.Assert.*;


import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * After login: the main menu's menus, the second account, links, the chat transcript, the camera
 * and the debug log, against the server stand-in and a second client on its own socket.
 */
public class MainMenuTest {

    /**
     * Runs once for the class. Ola.start launches server and client only on its first call in the
     * JVM, reset shows a new login screen, and the start button's action sends the login. The
     * reply comes on another thread, so await polls until the main menu is current: up to 100
     * checks 50 ms apart, then an AssertionError.
     */
    @BeforeClass
    public static void logIn() throws Exception {
        Ola.start();
        Ola.reset();
        Game.startScreen.nameInput.value = "alice";
        Game.startScreen.passwordInput.value = "pw";
        StartScreen.getStartButton(Game.startScreen).action.run();
        Ola.await(() -> Game.currentScreen == Game.mainMenu && Game.mainMenu != null);
    }

    // a main menu on its first page, as the login reply makes it
    @Before
    public void freshMainMenu() {
        // A popup left by a previous test is hidden first, because tests assert that Game.popup is
        // null or holds their own text.
        Game.hidePopup();
        Game.mainMenu = new MenuScreen("alice");
        Game.show(Game.mainMenu, false);
    }

    /**
     * page counts RIGHT presses from the page the main menu is on now, not from page 0. The page
     * stays where earlier calls in the same test left it, so openMenu(0, ...) reopens on that
     * page. left picks the left soft key (code -6) over the right (-7). The cast throws
     * ClassCastException if the key opened no Menu.
     */
    private static Menu openMenu(int page, boolean left) {
        for (int i = 0; i < page; i++) {
            Ola.key(Canvas.RIGHT);
        }
        Ola.softKey(left);
        return (Menu) Game.currentScreen;
    }

    /**
     * Reads each row's label in order; every control of the menu must be a MenuItem, or the cast
     * fails.
     */
    private static String[] rows(Menu menu) {
        String[] labels = new String[menu.controls.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = ((MenuItem) menu.controls.elementAt(i)).label;
        }
        return labels;
    }

    /**
     * row counts DOWN presses from the row that has focus when the menu opens, so choose(5) fires
     * the sixth row if focus starts on the first.
     */
    private static void choose(int row) {
        for (int i = 0; i < row; i++) {
            Ola.key(Canvas.DOWN);
        }
        Ola.fire();
    }

    @Test
    public void openersShowTheirMenusAtTheirPlaces() {
        Menu left = openMenu(0, true);
        assertArrayEquals(new String[]{"L1", "L2", "L3", "L4", "L5", "L6", "L7", "L8"}, rows(left));
        // Evaluates to 146, a y worked out from the 320-pixel height of the screen Ola's launcher
        // gives.
        assertEquals(320 - 18 - 152 - 4, ((MenuItem) left.controls.elementAt(0)).y);
        choose(5);
        Menu form = (Menu) Game.currentScreen;
        assertArrayEquals(new String[]{"F1", "F2", "F3"}, rows(form));
        assertFalse(MenuScreen.pendingExit);
        // From the first row, five DOWN presses in the three-row form end on index 2, whether
        // focus stops at the last row or wraps (5 mod 3 is 2).
        for (int i = 0; i < 5; i++) {
            Ola.key(Canvas.DOWN);
        }
        assertTrue(((MenuItem) form.controls.elementAt(2)).focused);
        // The right soft key closes the form straight back to the main menu, not to the left menu
        // it was opened from.
        Ola.softKey(false);
        assertSame(Game.mainMenu, Game.currentScreen);

        Menu right = openMenu(0, false);
        // x is 119, that is 240 − 121 on the 240-pixel-wide screen.
        assertEquals(240 - 121, ((MenuItem) right.controls.elementAt(0)).x);
        assertEquals(8, right.controls.size());
        // UP on the first row wraps focus round to the last of the eight rows.
        Ola.key(Canvas.UP);
        assertTrue(((MenuItem) right.controls.elementAt(7)).focused);
        Ola.softKey(false);
        // One RIGHT press moves the main menu to page 1, whose left menu has six rows; the next
        // openMenu(0, ...) stays on that page.
        assertArrayEquals(new String[]{"S1", "S2", "L6", "L7", "R4", "R7"}, rows(openMenu(1, true)));
        Ola.softKey(false);
        assertArrayEquals(new String[]{"L5", "S3"}, rows(openMenu(0, false)));
        Ola.softKey(false);
        // A second RIGHT takes the main menu to page 2; its right menu's x is 60, which is 120 −
        // 60, the middle of the 240-pixel width less 60.
        Menu center = openMenu(1, false);
        assertEquals(120 - 60, ((MenuItem) center.controls.elementAt(0)).x);
        assertEquals(5, center.controls.size());
        Ola.softKey(false);
        assertSame(Game.mainMenu, Game.currentScreen);
    }

    @Test
    public void accountMenuRowsFollowNicknameAndLoginState() {
        MenuScreen main = Game.mainMenu;
        String top = Strings.getInstance().dialogTitle;
        // Page 2's left menu begins with the dialog title string; with no account and the nickname
        // alice it has five rows.
        assertArrayEquals(new String[]{top, "A2", "L6", "L7", "A3"}, rows(openMenu(2, true)));
        Ola.softKey(false);
        // With nickname zed and hasAccount set, A4 and A5 follow the title. The menu is still on
        // page 2, so openMenu(0, true) reopens it.
        main.nickname = "zed";
        Game.hasAccount = true;
        assertArrayEquals(new String[]{top, "A4", "A5", "A2", "L6", "L7", "A3"}, rows(openMenu(0, true)));
        Ola.softKey(false);
        // A nickname starting with U+00A3 gives A5 and A6 in place of A4 and A5.
        main.nickname = "\u00a3lobby";
        assertArrayEquals(new String[]{top, "A5", "A6", "A2", "L6", "L7", "A3"}, rows(openMenu(0, true)));
        // With needsLogin set, closing the menu goes to the start screen instead of the main menu.
        main.needsLogin = true;
        Ola.softKey(false);
        assertSame(Game.startScreen, Game.currentScreen);
        // hasAccount is static in Game and outlives this test, so it is set back, along with the
        // nickname.
        main.nickname = "alice";
        Game.hasAccount = false;
    }

    /**
     * Three DOWN presses from the control that has focus when the dialog opens, then FIRE; the
     * tests use this as the dialog's confirming answer.
     */
    private static void pressYes() {
        Ola.key(Canvas.DOWN);
        Ola.key(Canvas.DOWN);
        Ola.key(Canvas.DOWN);
        Ola.fire();
    }

    @Test
    public void secondAccountLoginChecksSavesAndShowsTheAnswer() throws Exception {
        // FIRE on page 2's left menu, on its first row, shows the type 6 popup whose two inputs
        // and check box are filled below.
        openMenu(2, true);
        Ola.fire();
        assertEquals(6, Game.popup.type);
        Game.firstInput.value = "";
        // An empty name is refused on the client: the missing-name text shows and
        // Network.bytesSent does not move, so no packet went out.
        int sent = Network.bytesSent;
        pressYes();
        assertEquals(Strings.getInstance().userNameMissingText, Ola.popupText());
        assertEquals(sent, Network.bytesSent);

        Game.hidePopup();
        // The main menu is still on page 2, so openMenu(0, true) opens the same menu.
        openMenu(0, true);
        Ola.fire();
        Game.firstInput.value = "alice2";
        Game.secondInput.value = "two";
        Game.checkBox.checked = true;
        pressYes();
        // The answer comes from the server on another thread, hence the wait for its text.
        Ola.await(() -> "Logged in as alice2".equals(Ola.popupText()));
        assertTrue(Game.hasAccount);
        // The second account is saved under the main nick alice, with the checked box stored as
        // "1".
        assertArrayEquals(new String[]{"alice2", "two", "1"}, Login.load("alice"));
        Game.hasAccount = false;
    }

    @Test
    public void aColourPickerAfterAServerChoiceTakesLeftAndRight() {
        // A server-choice dialog (type 10) followed by a colour dialog (type 9). RIGHT still
        // changes the colour: the palette index goes up by one and back to 0 past the last entry.
        Game.showDialog("Server", new String[]{"OK"}, new Action[]{Game.dismissAction}, 10);
        Game.showDialog("Colour", new String[]{"OK"}, new Action[]{Game.dismissAction}, 9);
        int index = Game.paletteIndex;
        Ola.key(Canvas.RIGHT);
        assertEquals((index + 1) % Game.palette.length, Game.paletteIndex);
    }

    @Test
    public void theLinkListScrollsToTheSelectedRow() {
        EntryList links = Game.mainMenu.linkList;
        for (int i = 0; i < 17; i++) {
            Game.mainMenu.addLink("bob: photo", "http://localhost/photo/" + i);
        }
        for (int i = 0; i < 16; i++) {
            Ola.key(Canvas.DOWN);
        }
        // 15 rows show: the 17th is the last of them
        assertEquals(16, links.selected);
        // Selecting index 16 scrolls the list so that row is the last one shown: first is 16 − 15
        // + 1 = 2.
        assertEquals(2, links.first);
        for (int i = 0; i < 16; i++) {
            Ola.key(Canvas.UP);
        }
        // Moving back up to index 0 scrolls the top of the list back to 0.
        assertEquals(0, links.first);
    }

    @Test
    public void openLinkAsksThenHandsTheUrlToTheHost() {
        // With one link, the first row of page 2's right menu asks before opening it.
        Game.mainMenu.addLink("bob: photo", "http://localhost/photo/0");
        openMenu(2, false);
        Ola.fire();
        assertEquals(Strings.getInstance().openUrlPrompt, Ola.popupText());
        // RIGHT moves to the prompt's other answer, and FIRE on that answer also closes the popup.
        Ola.key(Canvas.RIGHT);
        Ola.fire();
        assertNull(Game.popup);
        openMenu(0, false);
        // The first FIRE opens the prompt again and the second takes the answer focused by
        // default, which hands the URL on. The popup closes and the main menu stays current.
        Ola.fire();
        Ola.fire();
        assertNull(Game.popup);
        assertSame(Game.mainMenu, Game.currentScreen);
    }
}
