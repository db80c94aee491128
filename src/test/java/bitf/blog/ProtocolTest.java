package bitf.blog;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the protocol rests on: the frame both ways, the fields of each request, short frames. */
public class ProtocolTest {
	static final ByteArrayOutputStream sent = new ByteArrayOutputStream();
	static final List<MessageRecord> received = new ArrayList<>();

	@BeforeClass
	public static void startWriter() {
		Network.setOutput(new DataOutputStream(sent));
		(Network.writerThread = new Thread(Network.getDispatcher())).start();
		Network.registerHandler(9, new PacketHandler() {
			protected void handlePacket(MessageRecord messagerecord, int command) {
				received.add(messagerecord);
			}
		});
	}

	/** The frame the Dispatcher writes for what the request queues. */
	static synchronized byte[] written(Runnable request) throws InterruptedException {
		sent.reset();
		request.run();
		for (int i = 0; i < 100 && !whole(sent.toByteArray()); i++)
			Thread.sleep(10);
		return sent.toByteArray();
	}

	static boolean whole(byte[] frame) {
		return frame.length >= 4 && frame.length == 4 + ((frame[0] & 0xff) << 24 | (frame[1] & 0xff) << 16 | (frame[2] & 0xff) << 8 | frame[3] & 0xff);
	}

	/** Runs the reader over the bytes as if the server had sent them. */
	static void read(byte[] bytes) {
		received.clear();
		Network.input = new ByteArrayInputStream(bytes);
		Network.connected = true;
		new MessageReaderTask().run();
		Network.connected = false;
	}

	@Test
	public void aFrameTheDispatcherWritesReadsBackThroughTheReader() throws Exception {
		byte[] frame = written(() -> {
			MessageRecord m = new MessageRecord(137, 9);
			ActionCommand.writeLong(-5L << 40, m);
			ActionCommand.writeString("Tên bạn\u0000", m);
			ActionCommand.writeBoolean(true, m);
			ActionCommand.writeInt(-2, m);
			Network.send(m);
		});
		read(frame);
		assertEquals(1, received.size());
		MessageRecord m = received.get(0);
		assertEquals(137, m.getType());
		assertEquals(9, m.getKey());
		assertEquals(-5L << 40, ActionCommand.readLong(m));
		assertEquals("Tên bạn\u0000", ActionCommand.readString(m));
		assertTrue(ActionCommand.readBoolean(m));
		assertEquals(-2, ActionCommand.readInt(m));
	}

	@Test
	public void theReaderStopsAtAShortFrame() throws Exception {
		byte[] frame = written(() -> Network.send(new MessageRecord(130, 9)));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bytes.write(frame);
		new DataOutputStream(bytes).writeInt(4);
		bytes.write(frame);
		read(bytes.toByteArray());
		assertEquals(1, received.size());
	}

	/** Each request: the call, its command and service, and the fields it must carry in order. */
	static Object[][] requests() {
		byte[] image = { 1, 2, 3 };
		DataKeys.ownNick = "me";
		return new Object[][] {
				{ (Runnable) () -> DataStore.requestProfile("ann"), 101, 1, new Object[] { "ann" } },
				{ (Runnable) () -> DataStore.selectAvatar(3, "", image), 102, 1, new Object[] { 3, "", image } },
				{ (Runnable) () -> DataStore.sendReport(true, "bob", 7L, "s"), 103, 1, new Object[] { true, "bob", 7L, "s" } },
				{ (Runnable) () -> DataStore.setInt("me", 0), 105, 1, new Object[] { "me", 0 } },
				{ (Runnable) () -> DataStore.sendMessage("bob", "Bad Photo Album"), 38, 2, new Object[] { "me", "bob", "Bad Photo Album" } },
				{ (Runnable) () -> DataStore.setFriend("bob", false, "Bạn bè"), 43, 2, new Object[] { "bob", false, "Bạn bè" } },
				{ (Runnable) () -> DataStore.editBuddy("Friends", "bob", "Family", "rob"), 42, 2, new Object[] { "Friends", "bob", "Family", "rob" } },
				{ (Runnable) () -> DataStore.renameGroup("Friends", "Pals"), 44, 2, new Object[] { "Friends", "Pals" } },
				{ (Runnable) () -> DataStore.joinRoom("lobby"), 1004, 1000, new Object[] { "lobby" } },
				{ (Runnable) () -> DataStore.invite("lobby", "bob"), 1007, 1000, new Object[] { "lobby", "bob" } },
				{ (Runnable) () -> DataStore.systemKick("bob", "spam"), 1016, 1000, new Object[] { "bob", "spam" } },
				{ (Runnable) () -> DataStore.setStatus("busy"), 1011, 1001, new Object[] { "busy" } },
				{ (Runnable) () -> DataStore.kick("bob", "spam"), 1012, 1001, new Object[] { "bob", "spam" } },
				{ (Runnable) () -> DataStore.search(1, 18, 30, "k", "-1", 2, 3, 4, 5, 6, 7, 8, 9, 10), 106, 7,
						new Object[] { 1, 18, 30, "k", "-1", 2, 3, 4, 5, 6, 7, 8, 9, 10 } },
				{ (Runnable) () -> DataStore.requestPage(11L, 2), 107, 7, new Object[] { 11L, 2 } },
				{ (Runnable) () -> DataStore.requestRelatedPage(12L, 3), 108, 7, new Object[] { 12L, 3 } },
				{ (Runnable) () -> DataStore.requestGlobalPage(4), 109, 7, new Object[] { 4 } },
				{ (Runnable) () -> DataStore.open(13L), 130, 9, new Object[] { 13L } },
				{ (Runnable) () -> DataStore.load("ann", 1), 131, 9, new Object[] { "ann", 1 } },
				{ (Runnable) () -> DataStore.load(14L, 2), 132, 9, new Object[] { 14L, 2 } },
				{ (Runnable) () -> DataStore.sharePhoto("ann", 15L, 0), 133, 9, new Object[] { "ann", 15L, 0 } },
				{ (Runnable) () -> DataStore.deletePhoto("me", 16L), 134, 9, new Object[] { "me", 16L } },
				{ (Runnable) () -> DataStore.startUpload(), 135, 9, new Object[] {} },
				{ (Runnable) () -> DataStore.uploadPhoto("blogfoto.png", 900, 0, "BlogFoto"), 136, 9, new Object[] { "blogfoto.png", 900, 0, "BlogFoto" } },
				{ (Runnable) () -> DataStore.sendChunk("image.png", image), 138, 9, new Object[] { "image.png", image } },
				{ (Runnable) () -> DataStore.postEntry(-1, 2, "Title", "Text"), 153, 10, new Object[] { -1L, 2, "Title", "Text" } },
				{ (Runnable) () -> DataStore.openPage("ann", 2), 150, 10, new Object[] { "ann", 2 } },
				{ (Runnable) () -> DataStore.openEntry(17L), 151, 10, new Object[] { 17L } },
				{ (Runnable) () -> DataStore.loadComments(18L, 1), 152, 10, new Object[] { 18L, 1 } },
				{ (Runnable) () -> DataStore.load(5), 190, 12, new Object[] { 5 } } };
	}

	@Test
	public void eachRequestWritesItsFieldsInOrder() throws Exception {
		for (Object[] request : requests()) {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(written((Runnable) request[0])));
			int length = in.readInt();
			String what = request[1] + ", " + request[2];
			assertEquals(what, length, in.available());
			assertEquals(what, request[1], in.readInt());
			assertEquals(what, request[2], in.readInt());
			for (Object field : (Object[]) request[3]) {
				if (field instanceof Integer)
					assertEquals(what, field, in.readInt());
				else if (field instanceof Long)
					assertEquals(what, field, in.readLong());
				else if (field instanceof Boolean)
					assertEquals(what, field, in.readBoolean());
				else if (field instanceof String)
					assertEquals(what, field, in.readUTF());
				else {
					byte[] bytes = new byte[in.readInt()];
					in.readFully(bytes);
					assertArrayEquals(what, (byte[]) field, bytes);
				}
			}
			assertEquals(what, 0, in.available());
		}
	}

	/** The sizes of the upload chunks (138, 9) of the file name the Dispatcher wrote, once there are as many as expected. */
	static synchronized List<Integer> chunks(String fileName, int expected) {
		List<Integer> sizes = new ArrayList<>();
		Emulator.waitFor(() -> {
			sizes.clear();
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(sent.toByteArray()));
			try {
				while (in.available() > 0 && in.available() >= in.readInt()) {
					assertEquals(138, in.readInt());
					assertEquals(9, in.readInt());
					assertEquals(fileName, in.readUTF());
					sizes.add(in.readInt());
					in.skipBytes(sizes.get(sizes.size() - 1));
				}
			} catch (IOException e) {
				throw new AssertionError(e);
			}
			return sizes.size() == expected;
		});
		return sizes;
	}

	@Test
	public void uploadsGoInChunksOfABufferOrAStreamAndAFileNameOnceAtATime() throws Exception {
		UploadService uploads = UploadService.getInstance();
		sent.reset();
		assertTrue(uploads.queue("b.png", "t", 1, new byte[2100], null, 0, 2100));
		assertEquals(Arrays.asList(1048, 1048, 4), chunks("b.png", 3));
		sent.reset();
		assertTrue(uploads.queue("s.png", "t", 0, null, new ByteArrayInputStream(new byte[3000]), 0, 3000));
		assertEquals(Arrays.asList(2048, 952), chunks("s.png", 2));

		PipedOutputStream stream = new PipedOutputStream();
		assertTrue(uploads.queue("p.png", "t", 0, null, new PipedInputStream(stream), 0, 1));
		assertFalse(uploads.queue("p.png", "t", 1, new byte[1], null, 0, 1));
		stream.write(7);
		Emulator.waitFor(() -> uploads.queue("p.png", "t", 1, new byte[1], null, 0, 1));
	}
}
