/*
 * Stand-in for the second client's (wqw.screens, OlaMIDlet) chat server, which can't be had: a
 * plain Java program on this machine that speaks the client's frames (4 magic bytes, int payload
 * length, short type, payload) both ways and keeps its accounts in memory. A name logs in with the
 * password it first logged in with. Port: -Dserver.port (default 7200).
 */
package server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

public final class OlaServer {

    static final int LOGIN = 1;
    static final int LOGOUT = 2;
    static final int PING = 3;
    static final byte[] MAGIC = {84, 79, 77, 65};

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, Client> online = new HashMap<>();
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
                        online.put(name, this);
                    }
                    reply(LOGIN, kind, ok, ok ? name : "Wrong password for " + name);
                } else if (type == LOGOUT) {
                    String text = user == null ? "Not logged in" : "Goodbye " + user;
                    online.remove(user);
                    user = null;
                    reply(LOGOUT, text);
                } else if (type == PING) {
                    reply(PING, "Connected, " + online.size() + " online");
                }
            }
        }

        // writes one frame; the fields are ints, booleans, strings and byte arrays as the client reads them
        void reply(int type, Object... fields) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream payload = new DataOutputStream(bytes);
            for (Object field : fields) {
                if (field instanceof Integer) {
                    payload.writeInt((Integer) field);
                } else if (field instanceof Boolean) {
                    payload.writeBoolean((Boolean) field);
                } else if (field instanceof byte[]) {
                    payload.writeInt(((byte[]) field).length);
                    payload.write((byte[]) field);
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
