/*
 * Opens a session with the server at the given place of the list T50MMidlet keeps in the record
 * store: the socket and its streams go to Network, the reader and the writer start, every handler
 * hears onConnected, and with an email the login record (100, 1: email, password) is queued.
 * Without one the session serves the registration form. When the server cannot be reached, the
 * screen manager says so.
 */
package bitf.blog;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

final class ConnectTask implements Runnable {
	private final String email;
	private final String password;
	private final int server;
	private final int port;

	ConnectTask(String email, String password, int server, int port) {
		this.email = email;
		this.password = password;
		this.server = server;
		this.port = port;
	}

	public final void run() {
		Network.connecting = true;
		try {
			String ip = new String(T50MMidlet.readRecord("_IP" + server));
			SocketConnection socket = (SocketConnection) Connector.open("socket://" + ip + ":" + port);
			Network.setSocket(socket);
			Network.setOutput(socket.openDataOutputStream());
			Network.input = socket.openInputStream();
			Network.connected = true;
			Network.connecting = false;
			(Network.readerThread = new Thread(new MessageReaderTask())).start();
			(Network.writerThread = new Thread(Network.getDispatcher())).start();
			PacketHandler.tell(true);
			if (email != null) {
				MessageRecord login = new MessageRecord(100, 1);
				ActionCommand.writeString(email, login);
				ActionCommand.writeString(password, login);
				Network.send(login);
			}
		} catch (Exception e) {
			Network.resetConnection();
			AppState.instance.showStatus(false, Strings.cannotConnect());
		}
	}
}
