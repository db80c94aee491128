package wqw.screens;

import javax.microedition.lcdui.Graphics;

/**
 * The chat with one recipient (a room's name starts with "£"): the transcript, and the camera on
 * the left soft key.
 */
public final class ChatScreen extends BaseScreen {

    public String recipient = "";
    // the snapshot encoding asked of the camera; null takes the device's default
    public String snapshotFormat = null;
    // the server's reference of the last uploaded photo
    public String imageRef = null;
    public boolean cameraOpen = false;
    public final MessageList messages = new MessageList();
    public final ChatWindow window;

    public ChatScreen() {
        window = new ChatWindow(messages, 0, 25, width, height - 18 - 25);
        addControl(window);
        leftButton = new Button(Strings.getInstance().cameraTitle, new Action() {
            public void run() {
                cameraOpen = true;
                Game.cameraScreen = new CameraScreen();
                Game.show(Game.cameraScreen, false);
            }
        });
        rightButton = new Button(Strings.getInstance().backLabel, new Action() {
            public void run() {
                Game.show(Game.mainMenu, false);
            }
        });
    }

    public void add(String line) {
        messages.add(line);
        window.layout();
    }

    public void paint(Graphics g) {
        Game.drawBackground(g);
        TextUtil.useHighlightFont();
        TextUtil.drawText(g, recipient, 5, 5, 0);
    }

    public void onKey(int key) {
        window.keyPressed(key);
    }
}
