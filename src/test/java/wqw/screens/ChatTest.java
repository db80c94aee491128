/*
 * Starts the Ola client against a test server, logs bob in on a raw socket through the client's
 * own PacketWriter, and logs the client in as "carl" from the start screen. Before each test, the
 * main menu is shown and FIRE opens the chat with bob. The tests check image lines sent by bob and
 * the scroll limits of the chat window, then the camera's capture, send, save, busy state, retake
 * and back, and finally the debug log's lines, Clear and Back.
 */
package wqw.screens;

import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.net.Socket;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import client.core.com.asao.newola.main.OlaMIDlet;

/**
 * The chat transcript, the camera and the debug log of a logged-in client, with "bob" as a second
 * client on its own socket writing frames through the client's own PacketWriter.
 */
public class ChatTest {

    private static PacketWriter bob;
    private static DataInputStream bobIn;

    @BeforeClass
    public static void logInBoth() throws Exception {
        Ola.start();
        Socket socket = new Socket("localhost", Ola.server.port());
        // The read timeout makes the loop that waits for bob's frames end with an exception
        // instead of waiting without limit.
        socket.setSoTimeout(10000);
        bob = new PacketWriter(socket.getOutputStream());
        bobIn = new DataInputStream(socket.getInputStream());
        bob.sendPacket(login("bob"), Network.LOGIN);
        Ola.reset();
        Game.startScreen.nameInput.value = "carl";
        Game.startScreen.passwordInput.value = "pw";
        StartScreen.getStartButton(Game.startScreen).action.run();
        Ola.await(() -> Game.currentScreen == Game.mainMenu && Game.mainMenu != null);
    }

    /**
     * Writes the login fields into the packet's stream in order: name, password "pw", an int,
     * three strings and a final int; sendPacket then frames them with the LOGIN type.
     */
    private static Packet login(String name) throws Exception {
        Packet packet = new Packet();
        packet.out.writeUTF(name);
        packet.out.writeUTF("pw");
        packet.out.writeInt(2);
        packet.out.writeUTF("test");
        packet.out.writeUTF("0x0");
        packet.out.writeUTF("2.1");
        packet.out.writeInt(0);
        return packet;
    }

    @Before
    public void chatWithBob() {
        Game.hidePopup();
        Game.show(Game.mainMenu, false);
        Ola.fire();
        Game.chatScreen.recipient = "bob";
    }

    @Test
    public void linesFromAnotherClientShowColourCodedAndScrollStopsAtBothEnds() throws Exception {
        int before = Game.chatScreen.messages.count;
        for (int i = 0; i < 20; i++) {
            // Each image packet holds the int 1, the target "carl", the int 1, a single byte and a
            // final int 0.
            Packet photo = new Packet();
            photo.out.writeInt(1);
            photo.out.writeUTF("carl");
            photo.out.writeInt(1);
            photo.out.write(7);
            photo.out.writeInt(0);
            bob.sendPacket(photo, Network.SEND_IMAGE);
        }
        Ola.await(() -> Game.chatScreen.messages.count == before + 20);
        // The first character is a colour code ('b' before "bob"); the rest is the line text,
        // which also becomes the last entry of the main menu's link list.
        String line = (String) Game.chatScreen.messages.lines.lastElement();
        assertTrue(line, line.startsWith("bbob: http://"));
        assertEquals(line.substring(1), Game.mainMenu.linkList.entries[Game.mainMenu.linkList.entries.length - 1].name);
        // Painting lays out the window, and only then is scrollOffset checked.
        Ola.paint();
        ChatWindow window = Game.chatScreen.window;
        // Rows are 16 pixels high, and the window is scrolled to show the last of count + 1 rows;
        // for example, 20 messages in a 200-pixel window give -16 * 21 + 200 = -136.
        int bottom = -16 * (window.messages.count + 1) + window.height;
        assertEquals(bottom, window.scrollOffset);
        // At the bottom, DOWN does not move the window; 40 UP presses are more than enough to stop
        // at 0, and one DOWN from the top gives -16.
        Ola.key(Canvas.DOWN);
        assertEquals(bottom, window.scrollOffset);
        for (int i = 0; i < 40; i++) {
            Ola.key(Canvas.UP);
        }
        assertEquals(0, window.scrollOffset);
        Ola.key(Canvas.DOWN);
        assertEquals(-16, window.scrollOffset);
    }

    /**
     * Opens the soft-key menu, moves down the given number of rows and fires that row.
     */
    private static void menuRow(int row) {
        Ola.softKey(true);
        for (int i = 0; i < row; i++) {
            Ola.key(Canvas.DOWN);
        }
        Ola.fire();
    }

    private static void capture() throws Exception {
        Ola.await(() -> OlaMIDlet.display.getCurrent() instanceof Form);
        // The capture command goes straight to commandAction, and it is matched by its label.
        Game.cameraScreen.commandAction(new Command(Strings.getInstance().captureLabel, Command.OK, 1), OlaMIDlet.display.getCurrent());
        Ola.await(() -> Game.snapshotImage != null);
    }

    private static void sendTo(String recipient, String answer) throws Exception {
        Game.hidePopup();
        Game.chatScreen.recipient = recipient;
        menuRow(0);
        // The prompt is sendPrompt, the recipient without the pound sign, the size in Kb in
        // parentheses and a question mark; the regex escapes the parentheses and the question
        // mark.
        assertTrue(Ola.popupText(), Ola.popupText().matches(Strings.getInstance().sendPrompt + " " + recipient.replace("\u00a3", "") + " \\(\\d+Kb\\)\\?"));
        Ola.fire();
        Ola.await(() -> answer.equals(Ola.popupText()));
        Game.hidePopup();
    }

    @Test
    public void cameraCapturesSendsSavesRetakesAndGoesBack() throws Exception {
        Ola.softKey(true);
        assertSame(Game.cameraScreen, Game.currentScreen);
        capture();
        Ola.paint();
        sendTo("bob", "Sent to bob");
        assertNull(CameraScreen.getPlayer());
        sendTo("\u00a3lobby", "Sent to \u00a3lobby");

        // Row 1 saves the photo: sendBlocked turns true while the upload runs, and imageRef
        // becomes an http link.
        menuRow(1);
        Ola.await(() -> Game.cameraScreen.sendBlocked);
        assertTrue(Game.chatScreen.imageRef.startsWith("http://"));
        menuRow(1);
        // A second save while the first is blocked shows the busy text instead.
        assertEquals(Strings.getInstance().uploadBusyText, Ola.popupText());
        sendTo("bob", "Sent to bob");
        sendTo("\u00a3lobby", "Sent to \u00a3lobby");
        // bob, in the room, gets the saved photo's line
        byte[] payload = new byte[0];
        // Reads bob's frames as an int, a payload length, a short and the payload, and drops each
        // one until a payload holds carl's room line with the saved link.
        while (!new String(payload, "UTF-8").contains("\u00a3lobby carl: " + Game.chatScreen.imageRef)) {
            bobIn.readInt();
            payload = new byte[bobIn.readInt()];
            bobIn.readShort();
            bobIn.readFully(payload);
        }

        // Row 2 followed by FIRE discards the snapshot so that a new one can be taken.
        menuRow(2);
        Ola.fire();
        assertNull(Game.snapshotImage);
        capture();
        // Back returns to the chat screen and clears the camera screen.
        Game.cameraScreen.commandAction(new Command(Strings.getInstance().backLabel, Command.BACK, 1), OlaMIDlet.display.getCurrent());
        assertSame(Game.chatScreen, Game.currentScreen);
        assertNull(Game.cameraScreen);
    }

    @Test
    public void debugLogShowsLoggedLinesAndClearAndBackWork() throws Exception {
        LogScreen log = LogScreen.getInstance();
        Game.debugLog = true;
        int size = log.size();
        LogScreen.log("hello");
        assertEquals(size + 1, log.size());
        OlaMIDlet.display.setCurrent(log);
        log.commandAction(new Command("Clear", Command.OK, 1), log);
        // Clear leaves a single line in the log.
        assertEquals(1, log.size());
        log.commandAction(new Command("Back", Command.BACK, 1), log);
        Ola.await(() -> OlaMIDlet.display.getCurrent() == Game.canvas);
        Game.debugLog = false;
        // With debugLog off, log adds nothing.
        LogScreen.log("not logged");
        assertEquals(1, log.size());
    }
}
