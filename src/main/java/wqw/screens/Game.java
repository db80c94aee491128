package wqw.screens;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import client.core.com.asao.newola.main.OlaMIDlet;

/**
 * The hub of the client: the canvas and the screens on it, the pop-up dialog and the inputs it
 * shares with the actions, drawing helpers and colours, and the login and server settings.
 */
public final class Game {

    public static Board canvas;
    public static BaseScreen currentScreen;
    public static StartScreen startScreen;
    public static MenuScreen mainMenu;
    public static ChatScreen chatScreen;
    public static CameraScreen cameraScreen;
    public static DialogScreen popup;
    private static long noticeEnd = 0;

    // the inputs of the open dialog, read by its answers
    public static ChoiceList choices;
    public static TextInput firstInput;
    public static TextInput secondInput;
    public static TextInput thirdInput;
    public static CheckBox checkBox;
    public static String firstInputDefault = "";
    public static String secondInputDefault = "";

    // the Yes of the options dialog turns the debug log on and shows it; the No closes the dialog
    public static Action confirmAction = new Action() {
        public void run() {
            hidePopup();
            debugLog = true;
            OlaMIDlet.display.setCurrent(LogScreen.getInstance());
        }
    };
    public static Action dismissAction = new Action() {
        public void run() {
            hidePopup();
        }
    };

    public static Image logoImage;
    public static Image cursorImage;
    public static Image iconImage;
    // the last snapshot, as taken and as shown
    public static byte[] snapshotData;
    public static Image snapshotImage;

    // ramps from dark (0) to light (35)
    public static int[] palette = ramp(0x102848, 0xE0ECF8);
    public static int[] darkColors = ramp(0x000000, 0x808080);
    public static int[] lightColors = ramp(0x808080, 0xFFFFFF);
    public static int[] accentPalette;
    public static int paletteIndex = 30;
    public static int lineColor = darkColors[10];

    public static String userName = "";
    // 1 while a login is under way, 2 once logged in
    public static int loginState = 0;
    // a second account has logged in
    public static boolean hasAccount = false;
    public static String[] hosts;
    public static String[] ports;
    public static int hostIndex = 0;
    public static int portIndex = 0;
    public static String server;

    public static int platformId = 0;
    public static String[] platformNames;
    // 0 large, 1 medium, 2 small
    public static int screenType;
    public static boolean debugLog = false;

    // The server is the setting server.host and server.port, this machine by default.
    public static void init() {
        canvas = new Board();
        screenType = getWidth() >= 240 ? 0 : getWidth() >= 176 ? 1 : 2;
        platformNames = new String[]{System.getProperty("microedition.platform")};
        setAccent(palette[paletteIndex]);
        try {
            cursorImage = loadImage("cursor");
            iconImage = loadImage("icons");
        } catch (IOException e) {
            LogScreen.log(e);
        }
        String host = System.getProperty("server.host");
        String port = System.getProperty("server.port");
        hosts = new String[]{host == null ? "localhost" : host};
        ports = new String[]{port == null ? "7200" : port};
        server = "socket://" + hosts[hostIndex] + ":" + ports[portIndex];
        new Thread(canvas).start();
    }

    public static int getWidth() {
        return canvas.getWidth();
    }

    public static int getHeight() {
        return canvas.getHeight();
    }

    // With notify set the screen is told it is shown, as when the canvas comes back.
    public static void show(BaseScreen screen, boolean notify) {
        currentScreen = screen;
        if (notify) {
            screen.onShown();
        }
    }

    // drops the snapshot and opens the camera again
    public static void retakePhoto() {
        if (CameraScreen.getPlayer() != null) {
            CameraScreen.getPlayer().close();
        }
        snapshotImage = null;
        snapshotData = null;
        chatScreen.cameraOpen = true;
        cameraScreen = new CameraScreen();
        show(cameraScreen, false);
    }

    static void tick() {
        BaseScreen screen = popup != null ? popup : currentScreen;
        if (screen != null) {
            screen.tick();
        }
        if (noticeEnd != 0 && System.currentTimeMillis() >= noticeEnd) {
            hidePopup();
        }
    }

    public static void showDialog(String text, String[] buttons, Action[] actions, int type) {
        noticeEnd = 0;
        popup = new DialogScreen(text, buttons, actions, type);
    }

    public static void showMessage(String text) {
        showDialog(text, new String[]{Strings.getInstance().okLabel}, new Action[]{dismissAction}, 1);
    }

    // a message that closes itself after the given seconds
    public static void showNotice(String text, int seconds) {
        showMessage(text);
        noticeEnd = System.currentTimeMillis() + seconds * 1000L;
    }

    public static void showWaiting(String text) {
        showDialog(text, null, null, 0);
    }

    public static void hidePopup() {
        popup = null;
        noticeEnd = 0;
        choices = null;
        firstInput = null;
        secondInput = null;
        thirdInput = null;
        checkBox = null;
    }

    public static Image loadImage(String name) throws IOException {
        return Image.createImage("/" + name + ".png");
    }

    public static void drawBackground(Graphics g) {
        g.setColor(palette[30]);
        g.fillRect(0, 0, getWidth(), getHeight());
        drawBar(g, lightColors[30], 0, 0, getWidth(), 25);
    }

    public static void drawBar(Graphics g, int color, int x, int y, int w, int h) {
        g.setColor(color);
        g.fillRect(x, y, w, h);
        g.setColor(darkColors[20]);
        g.drawLine(x, y + h - 1, x + w - 1, y + h - 1);
    }

    public static void drawFrame(Graphics g, int color, int x, int y, int w, int h) {
        g.setColor(color);
        g.drawRect(x, y, w - 1, h - 1);
    }

    public static void fillBox(Graphics g, int x, int y, int w, int h) {
        g.fillRoundRect(x, y, w, h, 3, 3);
    }

    // a panel in a darker shade of the accent colour (a check box's tick shows on it) with rounded
    // corners of the given size
    public static void drawPanel(Graphics g, int x, int y, int w, int h, int corner) {
        g.setColor(accentPalette[25]);
        g.fillRoundRect(x, y, w, h, corner, corner);
        g.setColor(darkColors[20]);
        g.drawRoundRect(x, y, w - 1, h - 1, corner, corner);
    }

    // icons are 16-pixel cells of one strip
    public static void drawIcon(Graphics g, int index, int x, int y) {
        g.drawRegion(iconImage, index * 16, 0, 16, 16, Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public static void setAccent(int rgb) {
        accentPalette = ramp(0x000000, rgb);
    }

    private static int[] ramp(int from, int to) {
        int[] colors = new int[36];
        for (int i = 0; i < 36; i++) {
            int c = 0;
            for (int shift = 0; shift <= 16; shift += 8) {
                int a = from >> shift & 0xFF;
                int b = to >> shift & 0xFF;
                c |= (a + (b - a) * i / 35) << shift;
            }
            colors[i] = c;
        }
        return colors;
    }
}
