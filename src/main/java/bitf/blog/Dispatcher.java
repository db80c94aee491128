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

	synchronized void enqueue(MessageRecord record) {
		queue.addElement(record);
		notifyAll();
	}

	public final void run() {
		Thread self = Thread.currentThread();
		try {
			while (true) {
				MessageRecord record;
				synchronized (this) {
					while (queue.isEmpty() && Network.writerThread == self)
						wait();
					if (Network.writerThread != self)
						return;
					record = (MessageRecord) queue.elementAt(0);
					queue.removeElementAt(0);
				}
				int length = record.data.size();
				DataOutputStream out = Network.getOutput();
				out.writeInt(8 + length);
				out.writeInt(record.getType());
				out.writeInt(record.getKey());
				out.write(record.data.toArray(), 0, length);
				out.flush();
				Network.packetCount += Network.getProtocolVersion() + length;
			}
		} catch (Exception e) {
			LogForm.getInstance();
		}
	}
}
