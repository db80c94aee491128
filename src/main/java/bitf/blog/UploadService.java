/*
 * Sends the queued uploads to the server, one after another, in the chunks StreamSource reads
 * (2048 bytes from a stream, 1048 from a buffer), each with the upload's file name. The server
 * learns of an upload from DataStore.uploadPhoto, which the caller sends once queue accepted it.
 */
package bitf.blog;

import java.io.InputStream;
import java.util.Vector;

public final class UploadService implements Runnable {
	private static UploadService instance;
	private final Vector sources = new Vector();
	private Thread sender;

	public static UploadService getInstance() {
		if (instance == null)
			instance = new UploadService();
		return instance;
	}

	/**
	 * Queues the bytes of the buffer (mode 1) or of the stream (mode 0) from offset on, length in
	 * all; false, and nothing queued, while an upload of the same file name is queued or running.
	 */
	public final synchronized boolean queue(String fileName, String title, int mode, byte[] data, InputStream input, int offset, int length) {
		for (int i = 0; i < sources.size(); i++)
			if (((StreamSource) sources.elementAt(i)).label.equals(fileName))
				return false;
		StreamSource source = new StreamSource();
		source.label = fileName;
		source.mode = mode;
		source.buffer = data;
		source.input = input;
		source.position = offset;
		source.length = length;
		sources.addElement(source);
		if (sender == null)
			(sender = new Thread(this)).start();
		return true;
	}

	public final void run() {
		byte[] chunk = new byte[2048];
		while (true) {
			StreamSource source;
			synchronized (this) {
				if (sources.isEmpty()) {
					sender = null;
					return;
				}
				source = (StreamSource) sources.elementAt(0);
			}
			int count = source.readInto(chunk);
			if (count > 0) {
				byte[] data = new byte[count];
				System.arraycopy(chunk, 0, data, 0, count);
				DataStore.sendChunk(source.label, data);
			}
			if (count <= 0 || source.position >= source.length) {
				synchronized (this) {
					sources.removeElement(source);
				}
			}
		}
	}
}
