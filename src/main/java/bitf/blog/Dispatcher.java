/*
 * The writer behind Network.writerThread: sends the queued records in order, each as the reader
 * takes them apart: int length (the two type ints and the payload), int command, int service,
 * payload. A writer whose session has ended (Network.writerThread is no longer its thread) stops
 * and leaves the queue to the next one.
 */
package bitf.blog;

import java.io.DataOutputStream;
import java.util.Vector;

final class Dispatcher implements Runnable {
	private final Vector queue = new Vector();

	synchronized void enqueue(MessageRecord messagerecord) {
		queue.addElement(messagerecord);
		notifyAll();
	}

	public final void run() {
		Thread self = Thread.currentThread();
		try {
			while (true) {
				MessageRecord m;
				synchronized (this) {
					while (queue.isEmpty() && Network.writerThread == self)
						wait();
					if (Network.writerThread != self)
						return;
					m = (MessageRecord) queue.elementAt(0);
					queue.removeElementAt(0);
				}
				int n = m.data.size();
				DataOutputStream out = Network.getOutput();
				out.writeInt(8 + n);
				out.writeInt(m.getType());
				out.writeInt(m.getKey());
				out.write(m.data.toArray(), 0, n);
				out.flush();
				Network.packetCount += Network.getProtocolVersion() + n;
			}
		} catch (Exception e) {
			LogForm.getInstance();
		}
	}
}
