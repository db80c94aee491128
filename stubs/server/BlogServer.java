/*
 * Stand-in for the bitf.blog client's (T50MMidlet) server, which can't be had: a plain Java program
 * on this machine that speaks the client's frame both ways (int length of the two type ints and the
 * payload, int command, int service, payload; ints and longs big-endian, strings as writeUTF) and
 * keeps its accounts in memory. Registration (198, 1) creates an account unless the name or the
 * email is taken or the two passwords differ; login (100, 1) checks the email's password. A reply
 * carries the command and service of the request it answers. Port: -Dserver.port (default 7100).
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BlogServer {

    static final class Account {
        final String name;
        final String email;
        final String password;
        int role;
        long balance;

        Account(String name, String email, String password) {
            this.name = name;
            this.email = email;
            this.password = password;
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final List<Client> clients = new ArrayList<>();
    private final ServerSocket socket;

    public BlogServer(int port) throws IOException {
        socket = new ServerSocket(port);
    }

    public static void main(String[] args) throws IOException {
        BlogServer server = new BlogServer(Integer.getInteger("server.port", 7100));
        System.out.println("BlogServer listening on " + server.port());
        server.serve();
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void serve() {
        while (true) {
            try {
                Client client = new Client(socket.accept());
                synchronized (this) {
                    clients.add(client);
                }
                new Thread(client::run).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    // stops listening and drops every client, as a server that goes away does
    public synchronized void close() throws IOException {
        socket.close();
        for (Client client : clients) {
            client.link.close();
        }
    }

    Account byEmail(String email) {
        for (Account account : accounts.values()) {
            if (account.email.equals(email)) {
                return account;
            }
        }
        return null;
    }

    final class Client {
        final Socket link;
        final DataOutputStream out;
        Account user;

        Client(Socket link) throws IOException {
            this.link = link;
            this.out = new DataOutputStream(link.getOutputStream());
        }

        void run() {
            try (DataInputStream in = new DataInputStream(link.getInputStream())) {
                while (true) {
                    byte[] payload = new byte[in.readInt() - 8];
                    int command = in.readInt();
                    int service = in.readInt();
                    in.readFully(payload);
                    handle(command, service, new DataInputStream(new ByteArrayInputStream(payload)));
                }
            } catch (IOException e) {
                synchronized (BlogServer.this) {
                    clients.remove(this);
                }
            }
        }

        void handle(int command, int service, DataInputStream in) throws IOException {
            synchronized (BlogServer.this) {
                if (command == 198 && service == 1) {
                    String name = in.readUTF();
                    String email = in.readUTF();
                    String password = in.readUTF();
                    String confirm = in.readUTF();
                    String refusal = accounts.containsKey(name) ? "The account " + name + " is taken"
                            : byEmail(email) != null ? "The email " + email + " is taken"
                            : !password.equals(confirm) ? "The passwords do not match" : null;
                    if (refusal == null) {
                        accounts.put(name, new Account(name, email, password));
                    }
                    reply(command, service, refusal == null, refusal == null ? "Account " + name + " created" : refusal);
                } else if (command == 100 && service == 1) {
                    Account account = byEmail(in.readUTF());
                    if (account == null || !account.password.equals(in.readUTF())) {
                        reply(command, service, false, "Wrong email or password");
                    } else {
                        user = account;
                        reply(command, service, true, "Logged in as " + account.name, account.name, account.role, account.balance);
                    }
                }
            }
        }

        // writes one frame; the fields are ints, longs, booleans and strings as the client reads them
        void reply(int command, int service, Object... fields) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream payload = new DataOutputStream(bytes);
            for (Object field : fields) {
                if (field instanceof Integer) {
                    payload.writeInt((Integer) field);
                } else if (field instanceof Long) {
                    payload.writeLong((Long) field);
                } else if (field instanceof Boolean) {
                    payload.writeBoolean((Boolean) field);
                } else {
                    payload.writeUTF((String) field);
                }
            }
            synchronized (out) {
                out.writeInt(8 + bytes.size());
                out.writeInt(command);
                out.writeInt(service);
                out.write(bytes.toByteArray());
                out.flush();
            }
        }
    }
}
