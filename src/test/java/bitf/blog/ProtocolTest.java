package bitf.blog;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the protocol rests on: the frame both ways, short frames. */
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
}
