/*
 * Stand-in for the bitf.blog client's (T50MMidlet) server, which can't be had: a plain Java program
 * on this machine that speaks the client's frame both ways (int length of the two type ints and the
 * payload, int command, int service, payload; ints and longs big-endian, strings as writeUTF) and
 * keeps its accounts in memory. Registration (198, 1) creates an account unless the name or the
 * email is taken or the two passwords differ; login (100, 1) checks the email's password. A reply
 * carries the command and service of the request it answers. Port: -Dserver.port (default 7100).
 * The accounts named by -Dserver.moderators (a comma list) get role 1 when they register.
 *
 * Once logged in, an account has a buddy list (groups of nicks, sent on (105, 1); add (1009, 1001)
 * and setFriend (43, 2) add a registered nick, else answer (1009, 1001) with it, as a removal does;
 * delete (40, 2), empty group (41, 2), move or rename (42, 2), group rename (44, 2)) and a
 * blacklist (49, 2). Private messages (38, 2) go to the nick's session unless it blacklisted the
 * sender. The community (service 1001) is everyone logged in: each session hears (1010, 1001) of
 * every member as it comes or changes (true, nick, status, group: 1 in the hearer's buddy list, 2
 * on its blacklist, else 0; room) and as it goes (false, nick); (1011) sets the status. Rooms
 * (service 1000): join (1004, made when new, its first member its admin), messages (1005), leave
 * (1008), invite (1007, answered on (103, 1)), kill (1014, moderators), kick (1015, the admin or a
 * moderator); the community kick (1012, 1001) and the system kick (1016, 1000) of a moderator end
 * the user's session. Profiles (101, 1) and gifts of coins (193, 12) are answered from the same.
 * A profile is asked by nick or by the user id of a search row. A new account has 100 coins.
 *
 * The shop (190, 12): seven items, five to a page, with the balance; buy (191, 12) takes the price
 * off the balance ("You bought <item>, <n> coins left"), or answers "Not enough coins", with the
 * balance left. User search (106, 7) over the accounts: "Looking for" (1 online, 2 offline), a
 * keyword in the nick or the status; the stand-in knows no ages, cities or the like, so the other
 * criteria pass every account. The nicks found are kept under a search id whose pages (107, 7)
 * follow in mode 1; (109, 7) pages everyone (mode 5); none found is answered on (103, 1).
 *
 * Blogs and albums, five to a page, the newest first; photo and entry ids come from one counter.
 * Another user's empty blog or album is answered with a message on (103, 1).
 * A blog page (150, 10) gives its first entry's body alone; an entry (151, 10) its picture as a
 * thumbnail, the picture itself on (207, 10); comments (152, 10), comment (165, 10), post or edit
 * (153, 10: id -1 posts), delete: the owner's (154, 10), the owner's or a moderator's (184, 10);
 * the owner deletes a comment (168, 1). Albums (131, 9), a photo (130, 9), its comments (132, 9),
 * comment (137, 9), the owner deletes one (166, 1); share copies another's photo into the own
 * album (133, 9), delete (134, 9, the owner or role 6). Uploads: (135, 9) drops the session's
 * unfinished ones and lets it start; an upload is announced (136, 9: file name, size, offset,
 * title) and sent in chunks (138, 9: file name, bytes) in either order, and stored as sent when
 * complete, then answered on (136, 9): "UploadFoto:<caption>" goes into the album, "BlogFoto" on
 * the entry the session posts next. A moderator's "Bad Photo Album" message (Lock Nick) locks the
 * nick's album to everyone else.
 *
 * Passwords are kept as the client's Codec encodes them (Base64 of the UTF-8 bytes): login and
 * registration send them plain and are encoded here, a password change (182, 1) sends the old and
 * the new one encoded; the old must match, and is answered on (182, 1) either way. An avatar
 * (102, 1: a built-in's number from 1, or 0 with a photo's name and bytes) is shown by the
 * profile (a built-in's index) and given with the login reply (the index, the photo: empty for a
 * built-in one); it is answered on (103, 1).
 */
package server;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public final class BlogServer {

    static final class Account {
        final String name;
        final String email;
        String password;
        int role;
        // coins: a new account starts with 100; gifts and the shop spend them
        long balance = 100;
        final long id;
        String status = "";
        int avatar;
        byte[] photo = new byte[0];
        // group name to the nicks in it, in the order added
        final Map<String, List<String>> buddies = new LinkedHashMap<>();
        final Set<String> blacklist = new HashSet<>();
        final List<Photo> album = new ArrayList<>();
        final List<Post> blog = new ArrayList<>();

        Account(String name, String email, String password, long id) {
            this.name = name;
            this.email = email;
            this.password = password;
            this.id = id;
        }

        String groupOf(String nick) {
            for (Map.Entry<String, List<String>> group : buddies.entrySet()) {
                if (group.getValue().contains(nick)) {
                    return group.getKey();
                }
            }
            return "";
        }
    }

    // a comment: its id and its text, "nick: text"
    static final class Note {
        final long id;
        final String text;

        Note(long id, String text) {
            this.id = id;
            this.text = text;
        }
    }

    // a photo of an album or the picture of an entry: the chunks it was uploaded in
    static final class Photo {
        final long id;
        final String owner;
        final String caption;
        final List<byte[]> chunks;
        final List<Note> comments = new ArrayList<>();

        Photo(long id, String owner, String caption, List<byte[]> chunks) {
            this.id = id;
            this.owner = owner;
            this.caption = caption;
            this.chunks = chunks;
        }

        byte[] bytes() {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            for (byte[] chunk : chunks) {
                bytes.write(chunk, 0, chunk.length);
            }
            return bytes.toByteArray();
        }
    }

    static final class Post {
        final long id;
        final String owner;
        String title;
        String body;
        int mode;
        Photo picture;
        final List<Note> comments = new ArrayList<>();

        Post(long id, String owner) {
            this.id = id;
            this.owner = owner;
        }
    }

    // an upload of a session: announced (title, size from the offset on) and its chunks so far
    static final class Upload {
        String title;
        int size = -1;
        int received;
        final List<byte[]> chunks = new ArrayList<>();
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private long nextId = 1;
    private final Set<String> locked = new HashSet<>();
    // room name to its members, the admin first
    private final Map<String, Set<String>> rooms = new LinkedHashMap<>();
    // invitation id to room, invited nick, inviter
    private final Map<Long, String[]> invites = new HashMap<>();
    private long nextInvite = 1;
    // the shop's items: title, type, price (their ids are 1 up, in this order)
    static final String[][] SHOP = { { "Rose", "Gift", "10" }, { "Chocolate", "Gift", "20" }, { "Teddy bear", "Gift", "40" },
            { "Ring", "Gift", "80" }, { "Gold frame", "Avatar frame", "150" }, { "Star", "Badge", "500" }, { "Crown", "Badge", "1000" } };
    // a search's id to the nicks it found
    private final Map<Long, List<String>> searches = new HashMap<>();
    private final List<String> moderators = Arrays.asList(System.getProperty("server.moderators", "").split(","));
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

    Client session(String nick) {
        for (Client client : clients) {
            if (client.user != null && client.user.name.equals(nick)) {
                return client;
            }
        }
        return null;
    }

    String roomOf(String nick) {
        for (Map.Entry<String, Set<String>> room : rooms.entrySet()) {
            if (room.getValue().contains(nick)) {
                return room.getKey();
            }
        }
        return "";
    }

    // every session hears that the account came or changed
    void present(Account who) {
        for (Client client : clients) {
            if (client.user != null) {
                client.hear(who);
            }
        }
    }

    void toRoom(String room, String except, int command, Object... fields) {
        for (String nick : rooms.getOrDefault(room, new LinkedHashSet<>())) {
            Client member = session(nick);
            if (member != null && !nick.equals(except)) {
                member.tell(command, 1000, fields);
            }
        }
    }

    void leave(String room, String nick) {
        Set<String> members = rooms.get(room);
        members.remove(nick);
        toRoom(room, null, 1008, room, nick);
        if (members.isEmpty()) {
            rooms.remove(room);
        }
        if (accounts.containsKey(nick)) {
            present(accounts.get(nick));
        }
    }

    Photo photo(long id) {
        for (Account account : accounts.values()) {
            for (Photo photo : account.album) {
                if (photo.id == id) {
                    return photo;
                }
            }
        }
        return null;
    }

    Post post(long id) {
        for (Account account : accounts.values()) {
            for (Post post : account.blog) {
                if (post.id == id) {
                    return post;
                }
            }
        }
        return null;
    }

    static int pages(List<?> list) {
        return Math.max(1, (list.size() + 4) / 5);
    }

    // the page of five, the page number brought into range
    static <T> List<T> page(List<T> list, int page) {
        int from = 5 * Math.max(0, Math.min(page, pages(list) - 1));
        return list.subList(from, Math.min(from + 5, list.size()));
    }

    // the image made to fit 48 by 48, as PNG; none (empty) for bytes that are no image
    static byte[] thumbnail(byte[] image) throws IOException {
        BufferedImage full = ImageIO.read(new ByteArrayInputStream(image));
        if (full == null) {
            return new byte[0];
        }
        double scale = Math.min(1, 48.0 / Math.max(full.getWidth(), full.getHeight()));
        int width = Math.max(1, (int) (full.getWidth() * scale));
        int height = Math.max(1, (int) (full.getHeight() * scale));
        BufferedImage small = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = small.createGraphics();
        g.drawImage(full, 0, 0, width, height, null);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(small, "png", bytes);
        return bytes.toByteArray();
    }

    // a password as the client's Codec encodes it
    static String encode(String password) {
        return Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8));
    }

    // a 16 by 16 square of one colour, as PNG: a shop item's picture
    static byte[] square(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(rgb));
        g.fillRect(0, 0, 16, 16);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    // what the stand-in keeps of an account is its nick, status, role, avatar and presence: its
    // age, gender, city and the rest are unknown (-1, 0, ""), and an unknown one passes any
    // criterion. Choices count from 1 (0 is Any); "Looking for" 1 is online, 2 offline.
    boolean matches(Account a, int lookingFor, String keyword) {
        boolean online = session(a.name) != null;
        String k = keyword.toLowerCase();
        return (lookingFor == 0 || online == (lookingFor == 1))
                && (k.isEmpty() || a.name.toLowerCase().contains(k) || a.status.toLowerCase().contains(k));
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
        final Map<String, Upload> uploads = new HashMap<>();
        // the last "BlogFoto" upload, for the entry posted next
        Photo blogPhoto;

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
                    if (user != null) {
                        for (String room : new ArrayList<>(rooms.keySet())) {
                            if (rooms.get(room).contains(user.name)) {
                                leave(room, user.name);
                            }
                        }
                        for (Client client : clients) {
                            if (client.user != null) {
                                client.tell(1010, 1001, false, user.name);
                            }
                        }
                    }
                }
            }
        }

        // what this session hears of a member of the community
        void hear(Account who) {
            int group = user.blacklist.contains(who.name) ? 2 : user.groupOf(who.name).isEmpty() ? 0 : 1;
            tell(1010, 1001, true, who.name, who.status, group, roomOf(who.name));
        }

        // a reply to this session; a session that is going away misses it
        void tell(int command, int service, Object... fields) {
            try {
                reply(command, service, fields);
            } catch (IOException e) {
                // the session ends on its own reader
            }
        }

        void sendList() {
            List<Object> fields = new ArrayList<>();
            fields.add(user.buddies.size());
            for (Map.Entry<String, List<String>> group : user.buddies.entrySet()) {
                fields.add(group.getKey());
                fields.add(group.getValue().size());
                for (String nick : group.getValue()) {
                    Account buddy = accounts.get(nick);
                    fields.add(nick);
                    fields.add("");
                    fields.add(buddy == null ? 0 : (int) buddy.id);
                    fields.add(session(nick) == null ? 0 : 1);
                }
            }
            tell(105, 1, fields.toArray());
        }

        // a registered nick joins the group (once in the list); an unknown one is answered as removed
        void addBuddy(String nick, String group) {
            Account buddy = accounts.get(nick);
            if (buddy == null) {
                tell(1009, 1001, nick);
                return;
            }
            if (user.groupOf(nick).isEmpty()) {
                user.buddies.computeIfAbsent(group, g -> new ArrayList<>()).add(nick);
            }
            sendList();
            if (session(nick) != null) {
                hear(buddy);
            }
        }

        void join(String room) {
            Set<String> members = rooms.computeIfAbsent(room, r -> new LinkedHashSet<>());
            members.add(user.name);
            List<Object> fields = new ArrayList<>(Arrays.asList(room, members.size()));
            fields.addAll(members);
            tell(1004, 1000, fields.toArray());
            toRoom(room, user.name, 1006, room, user.name);
            present(user);
        }

        // a page of the comments of a photo or an entry
        void comments(int command, int service, long id, int page, List<Note> notes) {
            List<Object> fields = new ArrayList<>(Arrays.asList(id, Math.max(0, Math.min(page, pages(notes) - 1)), pages(notes)));
            List<Note> shown = page(notes, page);
            fields.add(shown.size());
            for (Note note : shown) {
                fields.add(note.id);
                fields.add(note.text);
            }
            tell(command, service, fields.toArray());
        }

        // a chunk or the announcement of the upload came: once complete it is stored
        void upload(String file) {
            Upload upload = uploads.get(file);
            if (upload.size < 0 || upload.received < upload.size) {
                return;
            }
            uploads.remove(file);
            if (upload.title.startsWith("UploadFoto:")) {
                String caption = upload.title.substring("UploadFoto:".length());
                user.album.add(0, new Photo(nextId++, user.name, caption, upload.chunks));
                tell(136, 9, "The photo " + caption + " is in your album");
            } else {
                blogPhoto = new Photo(nextId++, user.name, "", upload.chunks);
                tell(136, 9, "The photo is uploaded: it goes with the entry you post next");
            }
        }

        // a page of search results: the nicks of the search id, paged by the mode
        void results(int command, long searchId, int mode, List<String> nicks, int page) {
            if (nicks.isEmpty()) {
                tell(103, 1, "No user found");
                return;
            }
            List<Object> fields = new ArrayList<>(Arrays.asList(Math.max(0, Math.min(page, pages(nicks) - 1)), pages(nicks), searchId, mode));
            List<String> shown = page(nicks, page);
            fields.add(shown.size());
            for (String nick : shown) {
                Account a = accounts.get(nick);
                fields.addAll(Arrays.asList(a.avatar + 1, -1, a.photo, a.status, a.name, String.valueOf(a.id), "", 0L, 0, 0, a.role,
                        session(nick) == null ? 0 : 1));
            }
            tell(command, 7, fields.toArray());
        }

        // a page of the shop, with the balance
        void shop(int page) throws IOException {
            List<String[]> items = Arrays.asList(SHOP);
            List<Object> fields = new ArrayList<>(Arrays.asList(user.balance, Math.max(0, Math.min(page, pages(items) - 1)), pages(items)));
            List<String[]> shown = page(items, page);
            fields.add(shown.size());
            for (String[] item : shown) {
                long id = items.indexOf(item) + 1;
                fields.addAll(Arrays.asList(id, item[0], item[1], square(0x203040 * (int) id & 0xffffff), Long.parseLong(item[2])));
            }
            tell(190, 12, fields.toArray());
        }

        // a moderator's kick: the user's session ends
        void kick(String nick, String reason) throws IOException {
            Client victim = session(nick);
            if (user.role > 0 && victim != null) {
                System.out.println(user.name + " kicked " + nick + ": " + reason);
                victim.link.close();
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
                        Account account = new Account(name, email, encode(password), accounts.size() + 1);
                        account.role = moderators.contains(name) ? 1 : 0;
                        accounts.put(name, account);
                    }
                    reply(command, service, refusal == null, refusal == null ? "Account " + name + " created" : refusal);
                } else if (command == 100 && service == 1) {
                    Account account = byEmail(in.readUTF());
                    if (account == null || !account.password.equals(encode(in.readUTF()))) {
                        reply(command, service, false, "Wrong email or password");
                    } else {
                        user = account;
                        reply(command, service, true, "Logged in as " + account.name, account.name, account.role, account.balance, account.avatar, account.photo);
                        for (Client client : clients) {
                            if (client.user != null) {
                                hear(client.user);
                                if (client != this) {
                                    client.hear(user);
                                }
                            }
                        }
                    }
                } else if (user == null) {
                    return;
                } else if (command == 182 && service == 1) {
                    boolean right = in.readUTF().equals(user.password);
                    String password = in.readUTF();
                    if (right) {
                        user.password = password;
                    }
                    reply(command, service, right ? "Your password is changed" : "Wrong old password");
                } else if (command == 102 && service == 1) {
                    int avatar = in.readInt();
                    in.readUTF();
                    user.photo = new byte[in.readInt()];
                    in.readFully(user.photo);
                    user.avatar = avatar - 1;
                    reply(103, 1, "Your avatar is changed");
                } else if (command == 105 && service == 1) {
                    in.readUTF();
                    sendList();
                } else if (command == 1009 && service == 1001) {
                    addBuddy(in.readUTF(), in.readUTF());
                } else if (command == 40 && service == 2) {
                    String group = in.readUTF();
                    String nick = in.readUTF();
                    user.buddies.getOrDefault(group, new ArrayList<>()).remove(nick);
                    if (session(nick) != null) {
                        hear(accounts.get(nick));
                    }
                } else if (command == 41 && service == 2) {
                    String group = in.readUTF();
                    if (user.buddies.getOrDefault(group, Arrays.asList("")).isEmpty()) {
                        user.buddies.remove(group);
                    }
                } else if (command == 42 && service == 2) {
                    user.buddies.getOrDefault(in.readUTF(), new ArrayList<>()).remove(in.readUTF());
                    String group = in.readUTF();
                    user.buddies.computeIfAbsent(group, g -> new ArrayList<>()).add(in.readUTF());
                } else if (command == 44 && service == 2) {
                    String old = in.readUTF();
                    String name = in.readUTF();
                    Map<String, List<String>> groups = new LinkedHashMap<>();
                    user.buddies.forEach((group, nicks) -> groups.put(group.equals(old) ? name : group, nicks));
                    user.buddies.clear();
                    user.buddies.putAll(groups);
                } else if (command == 43 && service == 2) {
                    String nick = in.readUTF();
                    boolean add = in.readBoolean();
                    String group = in.readUTF();
                    if (add) {
                        addBuddy(nick, group);
                    } else {
                        user.buddies.values().forEach(nicks -> nicks.remove(nick));
                        tell(1009, 1001, nick);
                    }
                } else if (command == 49 && service == 2) {
                    String nick = in.readUTF();
                    user.blacklist.add(nick);
                    reply(command, service, nick + " is on your blacklist");
                    if (session(nick) != null) {
                        hear(accounts.get(nick));
                    }
                } else if (command == 38 && service == 2) {
                    in.readUTF();
                    String nick = in.readUTF();
                    Client to = session(nick);
                    String text = in.readUTF();
                    if (user.role > 0 && text.equals("Bad Photo Album")) {
                        locked.add(nick);
                        System.out.println(user.name + " locked the album of " + nick);
                    }
                    if (to != null && !to.user.blacklist.contains(user.name)) {
                        to.tell(command, service, user.name, text);
                    }
                } else if (command == 101 && service == 1) {
                    // the nick, or the user id a search row gives
                    String nick = in.readUTF();
                    Account who = accounts.get(nick);
                    for (Account account : accounts.values()) {
                        who = who == null && String.valueOf(account.id).equals(nick) ? account : who;
                    }
                    if (who == null) {
                        reply(103, 1, "No such user");
                    } else {
                        int lists = 0;
                        int buddies = 0;
                        for (Account account : accounts.values()) {
                            lists += account.groupOf(who.name).isEmpty() ? 0 : 1;
                        }
                        for (List<String> nicks : who.buddies.values()) {
                            buddies += nicks.size();
                        }
                        reply(command, service, who.name, who.avatar, who.id, who.album.size(), who.blog.size(), session(who.name) != null, user.blacklist.contains(who.name),
                                who.status, roomOf(who.name), user.groupOf(who.name), who.role, buddies, lists);
                    }
                } else if (command == 1004 && service == 1000) {
                    join(in.readUTF());
                } else if (command == 1005 && service == 1000) {
                    String room = in.readUTF();
                    String text = in.readUTF();
                    if (rooms.getOrDefault(room, new HashSet<>()).contains(user.name)) {
                        toRoom(room, user.name, command, room, user.name, text);
                    }
                } else if (command == 1008 && service == 1000) {
                    String room = in.readUTF();
                    if (rooms.getOrDefault(room, new HashSet<>()).contains(user.name)) {
                        leave(room, user.name);
                    }
                } else if (command == 1007 && service == 1000) {
                    String room = in.readUTF();
                    Client to = session(in.readUTF());
                    if (to != null && rooms.getOrDefault(room, new HashSet<>()).contains(user.name)) {
                        invites.put(nextInvite, new String[] { room, to.user.name, user.name });
                        to.tell(command, service, user.name, room, nextInvite++);
                    }
                } else if (command == 103 && service == 1) {
                    boolean yes = in.readBoolean();
                    in.readUTF();
                    String[] invite = invites.remove(in.readLong());
                    if (invite != null && invite[1].equals(user.name)) {
                        if (yes) {
                            join(invite[0]);
                        } else if (session(invite[2]) != null) {
                            session(invite[2]).tell(command, service, user.name + " declined to join " + invite[0]);
                        }
                    }
                } else if (command == 1014 && service == 1000) {
                    String room = in.readUTF();
                    String reason = in.readUTF();
                    if (user.role > 0 && rooms.containsKey(room)) {
                        toRoom(room, null, command, room, "The room " + room + " was closed: " + reason);
                        for (String nick : rooms.remove(room)) {
                            present(accounts.get(nick));
                        }
                    }
                } else if (command == 1015 && service == 1000) {
                    String room = in.readUTF();
                    String nick = in.readUTF();
                    String reason = in.readUTF();
                    Set<String> members = rooms.getOrDefault(room, new LinkedHashSet<>());
                    if (members.contains(nick) && (user.role > 0 || members.iterator().next().equals(user.name))) {
                        Client victim = session(nick);
                        if (victim != null) {
                            victim.tell(command, service, room, "You were kicked from " + room + ": " + reason);
                        }
                        leave(room, nick);
                    }
                } else if (command == 1016 && service == 1000 || command == 1012 && service == 1001) {
                    kick(in.readUTF(), in.readUTF());
                } else if (command == 1011 && service == 1001) {
                    user.status = in.readUTF();
                    present(user);
                } else if (command == 193 && service == 12) {
                    String text = in.readUTF();
                    long id = in.readLong();
                    long amount = in.readLong();
                    Account to = null;
                    for (Account account : accounts.values()) {
                        to = account.id == id ? account : to;
                    }
                    if (to == null || amount <= 0) {
                        reply(command, service, "No gift was given");
                    } else if (amount > user.balance) {
                        reply(command, service, "Not enough coins");
                    } else {
                        user.balance -= amount;
                        to.balance += amount;
                        reply(command, service, "You gave " + amount + " coins to " + to.name);
                        if (session(to.name) != null) {
                            session(to.name).tell(command, service, user.name + " gave you " + amount + " coins: " + text);
                        }
                    }
                } else if (command == 190 && service == 12) {
                    shop(in.readInt());
                } else if (command == 191 && service == 12) {
                    long id = in.readLong();
                    if (id < 1 || id > SHOP.length) {
                        reply(command, service, "No such item", user.balance);
                    } else if (Long.parseLong(SHOP[(int) id - 1][2]) > user.balance) {
                        reply(command, service, "Not enough coins", user.balance);
                    } else {
                        user.balance -= Long.parseLong(SHOP[(int) id - 1][2]);
                        reply(command, service, "You bought " + SHOP[(int) id - 1][0] + ", " + user.balance + " coins left", user.balance);
                    }
                } else if (command == 106 && service == 7) {
                    int lookingFor = in.readInt();
                    in.skipBytes(8); // the age range
                    String keyword = in.readUTF();
                    List<String> found = new ArrayList<>();
                    for (Account a : accounts.values()) {
                        if (matches(a, lookingFor, keyword)) {
                            found.add(a.name);
                        }
                    }
                    searches.put(nextId, found);
                    results(command, nextId++, 1, found, 0);
                } else if (command == 107 && service == 7) {
                    long id = in.readLong();
                    results(command, id, 1, searches.getOrDefault(id, new ArrayList<>()), in.readInt());
                } else if (command == 109 && service == 7) {
                    results(command, 0, 5, new ArrayList<>(accounts.keySet()), in.readInt());
                } else if (command == 150 && service == 10) {
                    Account who = accounts.get(in.readUTF());
                    int page = in.readInt();
                    if (who == null) {
                        reply(103, 1, "No such user");
                    } else if (who.blog.isEmpty() && who != user) {
                        reply(103, 1, who.name + " has written no entries");
                    } else {
                        List<Post> shown = page(who.blog, page);
                        List<Object> fields = new ArrayList<>(Arrays.asList(who.name, Math.max(0, Math.min(page, pages(who.blog) - 1)), pages(who.blog), shown.size()));
                        for (Post post : shown) {
                            fields.add(post.id);
                            fields.add(post.title);
                            fields.add(post == shown.get(0) ? post.body : "");
                        }
                        reply(command, service, fields.toArray());
                    }
                } else if (command == 151 && service == 10) {
                    Post post = post(in.readLong());
                    if (post == null) {
                        reply(103, 1, "No such entry");
                    } else {
                        reply(command, service, post.id, post.owner, post.title, post.body, post.mode,
                                post.picture == null ? new byte[0] : thumbnail(post.picture.bytes()), post.picture == null ? "" : post.picture.caption);
                    }
                } else if (command == 152 && service == 10) {
                    long id = in.readLong();
                    int page = in.readInt();
                    if (post(id) != null) {
                        comments(command, service, id, page, post(id).comments);
                    }
                } else if (command == 153 && service == 10) {
                    long id = in.readLong();
                    Post post = id < 0 ? new Post(nextId++, user.name) : post(id);
                    if (post != null && post.owner.equals(user.name)) {
                        post.mode = in.readInt();
                        post.title = in.readUTF();
                        post.body = in.readUTF();
                        if (blogPhoto != null) {
                            post.picture = blogPhoto;
                            blogPhoto = null;
                        }
                        if (id < 0) {
                            user.blog.add(0, post);
                        }
                    }
                } else if (command == 154 && service == 10 || command == 184 && service == 10) {
                    boolean moderator = command == 184 && user.role > 0;
                    if (command == 184) {
                        in.readUTF();
                    }
                    Post post = post(in.readLong());
                    if (post != null && (moderator || post.owner.equals(user.name))) {
                        accounts.get(post.owner).blog.remove(post);
                    }
                } else if (command == 165 && service == 10) {
                    Post post = post(in.readLong());
                    in.readUTF();
                    if (post != null) {
                        post.comments.add(0, new Note(nextId++, user.name + ": " + in.readUTF()));
                    }
                } else if (command == 168 && service == 1) {
                    long id = in.readLong();
                    for (Post post : user.blog) {
                        post.comments.removeIf(note -> note.id == id);
                    }
                } else if (command == 207 && service == 10) {
                    Post post = post(in.readLong());
                    if (post == null || post.picture == null) {
                        reply(103, 1, "The entry has no picture");
                    } else {
                        reply(command, service, post.picture.bytes());
                    }
                } else if (command == 131 && service == 9) {
                    Account who = accounts.get(in.readUTF());
                    int page = in.readInt();
                    if (who == null) {
                        reply(103, 1, "No such user");
                    } else if (locked.contains(who.name) && who != user) {
                        reply(103, 1, "The album of " + who.name + " is locked");
                    } else if (who.album.isEmpty() && who != user) {
                        reply(103, 1, who.name + " has no photos");
                    } else {
                        List<Photo> shown = page(who.album, page);
                        List<Object> fields = new ArrayList<>(Arrays.asList(who.name, Math.max(0, Math.min(page, pages(who.album) - 1)), pages(who.album), shown.size()));
                        for (Photo photo : shown) {
                            fields.addAll(Arrays.asList(photo.id, photo.caption, thumbnail(photo.bytes()), photo.comments.size()));
                        }
                        reply(command, service, fields.toArray());
                    }
                } else if (command == 130 && service == 9) {
                    Photo photo = photo(in.readLong());
                    if (photo == null) {
                        reply(103, 1, "No such photo");
                    } else {
                        reply(command, service, photo.bytes());
                    }
                } else if (command == 132 && service == 9) {
                    long id = in.readLong();
                    int page = in.readInt();
                    if (photo(id) != null) {
                        comments(command, service, id, page, photo(id).comments);
                    }
                } else if (command == 137 && service == 9) {
                    Photo photo = photo(in.readLong());
                    if (photo != null) {
                        photo.comments.add(0, new Note(nextId++, user.name + ": " + in.readUTF()));
                    }
                } else if (command == 166 && service == 1) {
                    Photo photo = photo(in.readLong());
                    long id = in.readLong();
                    if (photo != null && photo.owner.equals(user.name)) {
                        photo.comments.removeIf(note -> note.id == id);
                    }
                } else if (command == 133 && service == 9) {
                    in.readUTF();
                    Photo photo = photo(in.readLong());
                    if (photo != null) {
                        user.album.add(0, new Photo(nextId++, user.name, photo.caption, photo.chunks));
                        reply(command, service, "The photo " + photo.caption + " is in your album now");
                    }
                } else if (command == 134 && service == 9) {
                    String nick = in.readUTF();
                    Photo photo = photo(in.readLong());
                    if (photo != null && photo.owner.equals(nick) && (nick.equals(user.name) || user.role == 6)) {
                        accounts.get(nick).album.remove(photo);
                    }
                } else if (command == 135 && service == 9) {
                    uploads.clear();
                    reply(command, service);
                } else if (command == 136 && service == 9) {
                    String file = in.readUTF();
                    Upload upload = uploads.computeIfAbsent(file, f -> new Upload());
                    upload.size = in.readInt();
                    upload.size -= in.readInt();
                    upload.title = in.readUTF();
                    upload(file);
                } else if (command == 138 && service == 9) {
                    String file = in.readUTF();
                    byte[] chunk = new byte[in.readInt()];
                    in.readFully(chunk);
                    Upload upload = uploads.computeIfAbsent(file, f -> new Upload());
                    upload.chunks.add(chunk);
                    upload.received += chunk.length;
                    upload(file);
                }
            }
        }

        // writes one frame; the fields are ints, longs, booleans, strings and byte arrays (an int
        // length, then the bytes) as the client reads them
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
                } else if (field instanceof byte[]) {
                    payload.writeInt(((byte[]) field).length);
                    payload.write((byte[]) field);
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
