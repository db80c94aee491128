/*
 * One connection is shared through static fields. The first send opens it to the address given by
 * setServer, wraps its output in a PacketWriter and starts a reader thread on its input. Each
 * public request writes its fields into a Packet in wire order and hands it to send with a type
 * code. Any exception goes to fail, which logs it, closes the connection, resets loginState and
 * shows an error. The reader thread decodes each frame and passes it to handle, which updates
 * Game's screens. close clears the shared fields, so the next send reconnects.
 */
package wqw.screens;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * The connection to the server. Requests are framed by PacketWriter; a reader thread takes the
 * server's frames (magic, int length, short type, payload) and acts on each reply.
 */
public final class Network implements Runnable {

    public static final int LOGIN = 1;
    public static final int LOGOUT = 2;
    public static final int PING = 3;
    public static final int UPLOAD = 4;
    public static final int SEND_IMAGE = 5;
    public static final int SEND_IMAGE_REF = 6;
    // from the server: a chat line for the transcript
    public static final int CHAT = 7;

    public static int bytesSent = 0;
    private static String server;
    private static StreamConnection connection;
    private static PacketWriter writer;

    /**
     * Each reader thread keeps the connection it was started on, so that run can compare it with
     * the shared one.
     */
    private final StreamConnection link;
    private final DataInputStream input;

    private Network(StreamConnection link, DataInputStream input) {
        this.link = link;
        this.input = input;
    }

    public static void setServer(String address) {
        server = address;
    }

    /**
     * An empty PING also opens the connection, since send connects on first use.
     */
    public static void connect() {
        try {
            send(new Packet(), PING);
        } catch (Exception e) {
            fail(e);
        }
    }

    // kind 0 logs in the app's own account, kind 1 a second account
    public static void login(String user, String password, int mode, String info, String detail, String version, int kind) {
        // Wire order: user, password, mode as int, info, detail, version, kind as int. The LOGIN
        // reply starts with a kind int that handle uses to tell the two login sorts apart.
        try {
            Packet packet = new Packet();
            packet.out.writeUTF(user);
            packet.out.writeUTF(password);
            packet.out.writeInt(mode);
            packet.out.writeUTF(info);
            packet.out.writeUTF(detail);
            packet.out.writeUTF(version);
            packet.out.writeInt(kind);
            send(packet, LOGIN);
        } catch (Exception e) {
            fail(e);
        }
    }

    public static void logout() {
        try {
            send(new Packet(), LOGOUT);
        } catch (Exception e) {
            fail(e);
        }
    }

    // stores the photo on the server, which answers with its reference
    public static void uploadImage(byte[] data) {
        try {
            Packet packet = new Packet();
            // The length prefix marks where the image bytes end; an empty array writes only the
            // int 0.
            packet.out.writeInt(data.length);
            packet.out.write(data);
            send(packet, UPLOAD);
        } catch (Exception e) {
            fail(e);
        }
    }

    // room is 1 when the names are rooms
    public static void sendImage(String[] to, byte[] data, int room) {
        try {
            // names writes a count and then each name; for example, {"a", "b"} becomes int 2, "a",
            // "b", followed by the image fields.
            Packet packet = names(to);
            packet.out.writeInt(data.length);
            packet.out.write(data);
            packet.out.writeInt(room);
            send(packet, SEND_IMAGE);
        } catch (Exception e) {
            fail(e);
        }
    }

    public static void sendImageRef(String[] to, String ref) {
        try {
            Packet packet = names(to);
            packet.out.writeUTF(ref);
            send(packet, SEND_IMAGE_REF);
        } catch (Exception e) {
            fail(e);
        }
    }

    private static Packet names(String[] names) throws Exception {
        Packet packet = new Packet();
        packet.out.writeInt(names.length);
        for (int i = 0; i < names.length; i++) {
            packet.out.writeUTF(names[i]);
        }
        return packet;
    }

    /**
     * Synchronized, as close is, so two callers cannot both open a connection and whole frames are
     * written one at a time.
     */
    private static synchronized void send(Packet packet, int type) throws Exception {
        if (connection == null) {
            StreamConnection link = (StreamConnection) Connector.open(server);
            writer = new PacketWriter(link.openOutputStream());
            // connection is assigned before the reader starts, so the reader's check connection ==
            // link matches for a live connection.
            connection = link;
            new Thread(new Network(link, link.openDataInputStream())).start();
        }
        LogScreen.log("send " + type);
        writer.sendPacket(packet, type);
    }

    private static synchronized void close() {
        try {
            writer.close();
            connection.close();
        } catch (Exception e) {
            LogScreen.log(e);
        }
        // The fields are cleared even if closing failed, so the next send opens a new connection.
        connection = null;
        writer = null;
    }

    private static void fail(Exception e) {
        LogScreen.log(e);
        if (connection != null) {
            close();
        }
        // Resets the login state; needsLogin makes closing the account menu lead to the start
        // screen.
        Game.loginState = 0;
        if (Game.mainMenu != null) {
            Game.mainMenu.needsLogin = true;
        }
        Game.showMessage(Strings.getInstance().connectErrorText);
    }

    public void run() {
        try {
            while (true) {
                // The frame header is 10 bytes: 4 magic bytes, which are read and not checked, a
                // 4-byte payload length and a 2-byte type.
                byte[] magic = new byte[4];
                input.readFully(magic);
                int length = input.readInt();
                int type = input.readShort();
                byte[] payload = new byte[length];
                input.readFully(payload);
                LogScreen.log("receive " + type);
                // Each payload gets its own stream, so a handler that reads less than the payload
                // leaves the next frame aligned. Reading past the end throws and ends the loop.
                handle(type, new DataInputStream(new ByteArrayInputStream(payload)));
            }
        } catch (Exception e) {
            // a connection closed by logout is no failure
            if (connection == link) {
                // After close, connection is null or a newer link, so the exception from this
                // stream is dropped.
                fail(e);
            }
        }
    }

    private static void handle(int type, DataInputStream data) throws Exception {
        // The LOGIN reply carries kind as int, ok as boolean, then a text.
        if (type == LOGIN) {
            int kind = data.readInt();
            boolean ok = data.readBoolean();
            String text = data.readUTF();
            Game.hidePopup();
            // A successful kind 0 login builds fresh chat and main menu screens; the text becomes
            // the nickname.
            if (ok && kind == 0) {
                Game.loginState = 2;
                Game.chatScreen = new ChatScreen();
                Game.mainMenu = new MenuScreen(text);
                Game.show(Game.mainMenu, false);
            } else if (kind == 0) {
                Game.loginState = 0;
                Game.showMessage(text);
            } else {
                // Any kind other than 0 only records whether the second account works; the account
                // menu checks hasAccount before offering its switch row.
                Game.hasAccount = ok;
                Game.showMessage(text);
            }
        } else if (type == LOGOUT) {
            // Closing first nulls connection before the reader hits the closed stream, so the
            // reader exits without calling fail.
            close();
            Game.loginState = 0;
            Game.hidePopup();
            Game.show(Game.startScreen, false);
            Game.showMessage(data.readUTF());
        } else if (type == PING || type == SEND_IMAGE || type == SEND_IMAGE_REF) {
            Game.hidePopup();
            Game.showMessage(data.readUTF());
        } else if (type == UPLOAD) {
            Game.chatScreen.imageRef = data.readUTF();
            Game.cameraScreen.sendBlocked = true;
            Game.hidePopup();
        } else if (type == CHAT) {
            // the sender (a room as "£" + name), the line with its colour prefix, a link or ""
            String from = data.readUTF();
            String line = data.readUTF();
            String url = data.readUTF();
            // recipient is overwritten by every incoming line, so the last sender wins.
            Game.chatScreen.recipient = from;
            Game.chatScreen.add(line);
            if (url.length() > 0) {
                // substring(1) drops the one-character colour prefix, so the link is named by the
                // text alone.
                Game.mainMenu.addLink(line.substring(1), url);
            }
        }
    }
}
