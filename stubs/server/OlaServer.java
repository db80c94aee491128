/*
 * Stand-in for the second client's (wqw.screens, OlaMIDlet) chat server, which can't be had: a
 * plain Java program on this machine that speaks the client's frames (4 magic bytes, int payload
 * length, short type, payload) both ways and keeps its accounts and photos in memory. A name logs in
 * with the password it first logged in with. Photos sent to a user or a room reach the other
 * logged-in clients as chat lines with a link. Port: -Dserver.port (default 7200).
 */
package server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OlaServer {

    static final int LOGIN = 1;
    static final int LOGOUT = 2;
    static final int PING = 3;
    static final int UPLOAD = 4;
    static final int SEND_IMAGE = 5;
    static final int SEND_IMAGE_REF = 6;
    static final int CHAT = 7;
    static final byte[] MAGIC = {84, 79, 77, 65};

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, Client> online = new HashMap<>();
    private final List<byte[]> photos = new ArrayList<>();
    private final ServerSocket socket;

    public OlaServer(int port) throws IOException {
        socket = new ServerSocket(port);
    }

    public static void main(String[] args) throws IOException {
        OlaServer server = new OlaServer(Integer.getInteger("server.port", 7200));
        System.out.println("OlaServer listening on " + server.socket.getLocalPort());
        server.serve();
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void serve() {
        while (true) {
            try {
                Client client = new Client(socket.accept());
                new Thread(client::run).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    public void close() throws IOException {
        socket.close();
    }

    final class Client {
        final Socket link;
        final DataOutputStream out;
        String user;

        Client(Socket link) throws IOException {
            this.link = link;
            this.out = new DataOutputStream(link.getOutputStream());
        }

        void run() {
            try (DataInputStream in = new DataInputStream(link.getInputStream())) {
                while (true) {
                    in.readFully(new byte[4]);
                    byte[] payload = new byte[in.readInt()];
                    int type = in.readShort();
                    in.readFully(payload);
                    handle(type, new DataInputStream(new ByteArrayInputStream(payload)));
                }
            } catch (IOException e) {
                synchronized (OlaServer.this) {
                    if (user != null && online.get(user) == this) {
                        online.remove(user);
                    }
                }
            }
        }

        void handle(int type, DataInputStream in) throws IOException {
            synchronized (OlaServer.this) {
                if (type == LOGIN) {
                    String name = in.readUTF();
                    String password = in.readUTF();
                    in.readInt();
                    in.readUTF();
                    in.readUTF();
                    in.readUTF();
                    int kind = in.readInt();
                    String known = passwords.putIfAbsent(name, password);
                    boolean ok = known == null || known.equals(password);
                    if (ok && kind == 0) {
                        user = name;
                        for (Client other : online.values()) {
                            other.reply(CHAT, name, "c" + name + " is online", "");
                        }
                        online.put(name, this);
                    }
                    reply(LOGIN, kind, ok, !ok ? "Wrong password for " + name : kind == 0 ? name : "Logged in as " + name);
                } else if (type == LOGOUT) {
                    String text = user == null ? "Not logged in" : "Goodbye " + user;
                    online.remove(user);
                    user = null;
                    reply(LOGOUT, text);
                } else if (type == PING) {
                    reply(PING, "Connected, " + online.size() + " online");
                } else if (type == UPLOAD) {
                    reply(UPLOAD, store(bytes(in)));
                } else if (type == SEND_IMAGE) {
                    String[] to = names(in);
                    String ref = store(bytes(in));
                    reply(SEND_IMAGE, deliver(to, ref, in.readInt() == 1));
                } else if (type == SEND_IMAGE_REF) {
                    String[] to = names(in);
                    String ref = in.readUTF();
                    // a saved photo's reference names a room as the chat does, "\u00a3" + its name
                    boolean room = to[0].startsWith("\u00a3");
                    to[0] = to[0].substring(room ? 1 : 0);
                    boolean known = ref.startsWith(base()) && Integer.parseInt(ref.substring(base().length())) < photos.size();
                    reply(SEND_IMAGE_REF, known ? deliver(to, ref, room) : "Unknown photo " + ref);
                }
            }
        }

        String base() {
            return "http://" + link.getLocalAddress().getHostName() + ":" + port() + "/photo/";
        }

        String store(byte[] photo) {
            photos.add(photo);
            return base() + (photos.size() - 1);
        }

        // a user gets a private line, a room's line goes to every other logged-in client
        String deliver(String[] to, String ref, boolean room) throws IOException {
            if (user == null) {
                return "Not logged in";
            }
            StringBuilder result = new StringBuilder("Sent to");
            for (String name : to) {
                if (room) {
                    for (Client other : online.values()) {
                        if (other != this) {
                            other.reply(CHAT, "\u00a3" + name, "a\u00a3" + name + " " + user + ": " + ref, ref);
                        }
                    }
                } else if (online.containsKey(name)) {
                    online.get(name).reply(CHAT, user, "b" + user + ": " + ref, ref);
                } else {
                    return name + " is not online";
                }
                result.append(' ').append(room ? "\u00a3" : "").append(name);
            }
            return result.toString();
        }

        String[] names(DataInputStream in) throws IOException {
            String[] names = new String[in.readInt()];
            for (int i = 0; i < names.length; i++) {
                names[i] = in.readUTF();
            }
            return names;
        }

        byte[] bytes(DataInputStream in) throws IOException {
            byte[] bytes = new byte[in.readInt()];
            in.readFully(bytes);
            return bytes;
        }

        // writes one frame; the fields are ints, booleans and strings as the client reads them
        void reply(int type, Object... fields) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream payload = new DataOutputStream(bytes);
            for (Object field : fields) {
                if (field instanceof Integer) {
                    payload.writeInt((Integer) field);
                } else if (field instanceof Boolean) {
                    payload.writeBoolean((Boolean) field);
                } else {
                    payload.writeUTF((String) field);
                }
            }
            synchronized (out) {
                out.write(MAGIC);
                out.writeInt(bytes.size());
                out.writeShort(type);
                out.write(bytes.toByteArray());
                out.flush();
            }
        }
    }
}
