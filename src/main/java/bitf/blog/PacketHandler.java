/*
 * Receives the records of the services it is registered under with Network.registerHandler:
 * handle passes each one on with its command, which handlePacket switches on. onConnected and
 * onDisconnected tell every registered handler, once, that a session started or ended.
 */
package bitf.blog;

import java.util.Enumeration;
import java.util.Vector;

public abstract class PacketHandler {

	public final void handle(MessageRecord record) {
		handlePacket(record, record.getType());
	}

	/**
	 * Called by the reader on the last handler it used when the connection is lost.
	 */
	public final void onDisconnect() {
		tell(false);
	}

	public void onConnected() {
	}

	public void onDisconnected() {
	}

	protected abstract void handlePacket(MessageRecord record, int command);

	static void tell(boolean connected) {
		Vector told = new Vector();
		for (Enumeration e = Network.getHandlers().elements(); e.hasMoreElements();) {
			PacketHandler handler = (PacketHandler) e.nextElement();
			if (told.contains(handler))
				continue;
			told.addElement(handler);
			if (connected)
				handler.onConnected();
			else
				handler.onDisconnected();
		}
	}
}
