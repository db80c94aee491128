/*
 * Drives OlaMIDlet's login screen with Ola's key and touch presses, then checks the inputs, check
 * boxes, popups and saved account that result. Before each test, an empty account with save flag
 * "1" and reconnect flag "0" is saved and a new StartScreen is shown, so every test starts from a
 * login screen built from those settings. menuRow opens the start menu with the left soft key and
 * fires one of its rows; login fills both inputs and fires row 0. Server answers arrive on another
 * thread and are awaited with Ola.await, and Network.bytesSent shows whether a step sent anything.
 */
package wqw.screens;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import client.core.com.asao.newola.main.OlaMIDlet;

/**
 * The login screen of OlaMIDlet against the server stand-in: form, login, start menu, check
 * boxes, dialogs and a logo released.
 */
public class StartTest {

    /**
     * Starts server and client only if no earlier test class in the JVM already did.
     */
    @BeforeClass
    public static void startClient() throws Exception {
        Ola.start();
    }

    @Before
    public void freshLoginScreen() {
        // Saved before reset because the new StartScreen takes its inputs and boxes from the saved
        // account, as startShowsTheSavedAccount shows.
        Login.saveAccount("", "", "1", "0");
        Ola.reset();
    }

    // opens the start menu and chooses its row: 0 login, 1 connect, 2 hint, 3 logout, 4 info, 5 options
    private static void menuRow(int row) {
        // The assertion stops the test here if the left soft key opened anything but a Menu,
        // before the DOWN presses act on the wrong screen.
        Ola.softKey(true);
        assertTrue(Game.currentScreen instanceof Menu);
        for (int i = 0; i < row; i++) {
            Ola.key(Canvas.DOWN);
        }
        Ola.fire();
    }

    private static void login(String name, String password) {
        Game.startScreen.nameInput.value = name;
        Game.startScreen.passwordInput.value = password;
        menuRow(0);
    }

    @Test
    public void startShowsTheSavedAccount() {
        Login.saveAccount("Bob", "secret", "1", "1");
        Ola.reset();
        StartScreen screen = Game.startScreen;
        assertEquals("Bob", screen.nameInput.value);
        assertEquals("secret", screen.passwordInput.value);
        assertTrue(StartScreen.getSaveBox(screen).checked);
        assertTrue(StartScreen.getReconnectBox(screen).checked);
        assertEquals(Strings.getInstance().menuLabel, screen.leftButton.label);
        // Painting at the end only checks that drawing this screen throws nothing.
        Ola.paint();
    }

    @Test
    public void emptyNameOrPasswordSendsNothing() {
        int sent = Network.bytesSent;
        login("", "pw");
        assertEquals(Strings.getInstance().userNameMissingText, Ola.popupText());
        // reset clears the popup and the inputs before the second case.
        Ola.reset();
        login("dave", "");
        assertEquals(Strings.getInstance().passwordMissingText, Ola.popupText());
        // bytesSent is unchanged across both cases, so neither refusal sent a packet.
        assertEquals(sent, Network.bytesSent);
        assertSame(Game.startScreen, Game.currentScreen);
    }

    @Test
    public void loginSavesTheAccountAndAWrongPasswordIsRefused() throws Exception {
        // the stand-in answers only once the test lets go of it
        synchronized (Ola.server) {
            login("Carol", "one");
            // While the test holds the server, the popup can only be the client's own logging-in
            // text, not the answer.
            assertEquals(Strings.getInstance().loggingInText, Ola.popupText());
        }
        Ola.await(() -> Game.currentScreen == Game.mainMenu && Game.mainMenu != null);
        // The main menu's nickname is lower case though "Carol" was typed. The saved account keeps
        // the typed name and password, with save flag "1".
        assertEquals("carol", Game.mainMenu.nickname);
        assertArrayEquals(new String[]{"Carol", "one", "1", "0"}, Login.loadAccount());

        Ola.reset();
        // With the save box unchecked, the refused login leaves the saved account empty, with both
        // flags "0".
        StartScreen.getSaveBox(Game.startScreen).checked = false;
        login("carol", "two");
        Ola.await(() -> "Wrong password for carol".equals(Ola.popupText()));
        // loginState goes back to 0 once the refusal arrives.
        assertEquals(0, Game.loginState);
        assertArrayEquals(new String[]{"", "", "0", "0"}, Login.loadAccount());
    }

    @Test
    public void startMenuRowsDoWhatTheySay() throws Exception {
        // Row 1 connects; its popup ends with "online" once the server answers.
        menuRow(1);
        Ola.await(() -> Ola.popupText() != null && Ola.popupText().endsWith("online"));
        Ola.reset();
        menuRow(2);
        assertTrue(Ola.popupText().startsWith("So"));
        Ola.reset();
        menuRow(3);
        // Row 3 logs out. The wait lasts until the popup shows something other than the wait text,
        // and the login screen stays current.
        Ola.await(() -> Ola.popupText() != null && !Ola.popupText().equals(Strings.getInstance().waitText));
        assertSame(Game.startScreen, Game.currentScreen);
        Ola.reset();
        menuRow(4);
        assertTrue(Ola.popupText().startsWith(Strings.getInstance().aboutText));
        assertTrue(Ola.popupText().endsWith("(Loz amm)"));
        Ola.reset();
        menuRow(5);
        assertEquals(Strings.getInstance().optionsPrompt, Ola.popupText());
        // FIRE answers the options question, which turns on the debug log and puts a LogScreen on
        // the display in place of the game canvas.
        Ola.fire();
        assertNull(Game.popup);
        assertTrue(Game.debugLog);
        Ola.await(() -> OlaMIDlet.display.getCurrent() instanceof LogScreen);
        // Puts the game canvas back on the display so the tests after this one see the game again.
        OlaMIDlet.display.setCurrent(Game.canvas);
    }

    @Test
    public void checkBoxesToggleByFireAndTouch() {
        CheckBox save = StartScreen.getSaveBox(Game.startScreen);
        // From the focus a fresh login screen has, two DOWN presses reach the save box.
        Ola.key(Canvas.DOWN);
        Ola.key(Canvas.DOWN);
        assertTrue(save.focused);
        // FIRE toggles the focused box: save flag "1" made it checked, so it becomes unchecked.
        Ola.fire();
        assertFalse(save.checked);
        CheckBox reconnect = StartScreen.getReconnectBox(Game.startScreen);
        // A touch 5 pixels inside the reconnect box's top-left corner toggles it from unchecked
        // (flag "0") to checked without giving it focus.
        Game.canvas.pointerPressed(reconnect.x + 5, reconnect.y + 5);
        assertTrue(reconnect.checked);
        assertFalse(reconnect.focused);
    }

    @Test
    public void dialogsMoveFocusRunTheirAnswersAndClose() {
        // firstInputDefault seeds the first input of the next dialog shown.
        Game.firstInputDefault = "first";
        Game.showDialog("Two inputs", new String[]{"Yes", "No"}, new Action[]{Game.dismissAction, Game.dismissAction}, 7);
        assertEquals("first", Game.firstInput.value);
        assertTrue(Game.firstInput.focused);
        Ola.key(Canvas.DOWN);
        assertTrue(Game.secondInput.focused);
        Ola.key(Canvas.UP);
        // The second UP leaves focus on the first input: UP does not move above it here.
        Ola.key(Canvas.UP);
        assertTrue(Game.firstInput.focused);
        Ola.paint();
        // Two DOWN presses reach the first button, "Yes". FIRE runs its dismissAction, which
        // closes the popup and drops the dialog's inputs.
        Ola.key(Canvas.DOWN);
        Ola.key(Canvas.DOWN);
        Ola.fire();
        assertNull(Game.popup);
        assertNull(Game.firstInput);

        Game.showDialog("Colour", new String[]{"OK"}, new Action[]{Game.dismissAction}, 9);
        int index = Game.paletteIndex;
        Ola.key(Canvas.RIGHT);
        assertEquals((index + 1) % Game.palette.length, Game.paletteIndex);
        // Six paints later, accent entry 35 holds the chosen palette colour.
        for (int i = 0; i < 6; i++) {
            Ola.paint();
        }
        assertEquals(Game.palette[Game.paletteIndex], Game.accentPalette[35]);
        Ola.fire();
        assertNull(Game.popup);
    }

    @Test
    public void theLoginScreenPaintsWithoutItsLogo() {
        // Without a logo image the screen must still paint without throwing.
        Game.logoImage = null;
        Ola.paint();
    }
}
