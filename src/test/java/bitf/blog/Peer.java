package bitf.blog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * A second client on a socket of its own: records built with MessageRecord and ActionCommand's
 * writers, framed as the Dispatcher frames them, and the server's frames read back as records.
 */
final class Peer {
	final String name;
	final Socket socket;
	private final DataOutputStream out;
	private final List<MessageRecord> frames = new ArrayList<>();

	/** Registers the name (email name@x, password pw) and, when asked, logs it in. */
	Peer(String name, boolean login) throws Exception {
		this.name = name;
		socket = new Socket("localhost", Emulator.server().port());
		out = new DataOutputStream(socket.getOutputStream());
		DataInputStream in = new DataInputStream(socket.getInputStream());
		new Thread(() -> {
			try {
				while (true) {
					byte[] payload = new byte[in.readInt() - 8];
					int command = in.readInt();
					int service = in.readInt();
					in.readFully(payload);
					synchronized (frames) {
						frames.add(new MessageRecord(command, service, payload));
					}
				}
			} catch (IOException e) {
			}
		}).start();
		send(198, 1, name, name + "@x", "pw", "pw");
		await(198);
		if (login) {
			send(100, 1, name + "@x", "pw");
			await(100);
		}
	}

	void send(int command, int service, Object... fields) throws IOException {
		MessageRecord m = new MessageRecord(command, service);
		for (Object field : fields) {
			if (field instanceof String)
				ActionCommand.writeString((String) field, m);
			else if (field instanceof Long)
				ActionCommand.writeLong((Long) field, m);
			else if (field instanceof Boolean)
				ActionCommand.writeBoolean((Boolean) field, m);
			else if (field instanceof byte[])
				ActionCommand.writeBytes((byte[]) field, m);
			else
				ActionCommand.writeInt((Integer) field, m);
		}
		int n = m.data.size();
		out.writeInt(8 + n);
		out.writeInt(m.getType());
		out.writeInt(m.getKey());
		out.write(m.data.toArray(), 0, n);
		out.flush();
	}

	/** The next frame of the command, the ones before it dropped. */
	MessageRecord await(int command) {
		MessageRecord[] found = new MessageRecord[1];
		Emulator.waitFor(() -> {
			synchronized (frames) {
				while (!frames.isEmpty() && found[0] == null) {
					MessageRecord m = frames.remove(0);
					if (m.getType() == command)
						found[0] = m;
				}
				return found[0] != null;
			}
		});
		return found[0];
	}
}
