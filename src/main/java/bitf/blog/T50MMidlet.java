/*
 * Entry point of the MIDlet, plus static helpers over single-record stores. startApp creates the
 * shared AppState and then loads it, and destroyApp clears its running flag. readRecord and
 * writeRecord keep one record per store, with the name prefixed by "vh"; the version, checksum, IP
 * count and port readers and writers build on them. The count lives in "nIP", IPs in "_IP" + j and
 * ports in "_Port" + i.
 */
package bitf.blog;

import java.util.Vector;

import javax.microedition.rms.RecordStore;

import bitf.blog.Console;
import bitf.blog.MidletHost;

public class T50MMidlet extends MidletHost {
	public static T50MMidlet instance;

	public T50MMidlet() {
		super(-69, 0);
		instance = this;
	}

	protected void startApp() {
		AppState.instance = new AppState();
		// load runs only after the new instance is in place.
		AppState.load();
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		AppState.instance.running = false;
	}

	// Record stores are named with a "vh" prefix and hold a single record.
	public static byte[] readRecord(String name) {
		byte data[];
		try {
			RecordStore store = Console.openStore((new StringBuffer())
					.append("vh").append(name).toString(), false, -69, 0);
			// Record id 1 is the store's first record. A missing store, since creation is off, or
			// any other failure gives null.
			data = store.getRecord(1);
			store.closeRecordStore();
		} catch (Exception exception) {
			return null;
		}
		return data;
	}

	public static void writeRecord(String name, byte data[]) {
		try {
			RecordStore store = Console.openStore((new StringBuffer())
					.append("vh").append(name).toString(), true,
					-69, 0);
			// A store that has a record gets record 1 replaced; an empty one gets its first
			// record. Errors are ignored.
			if (store.getNumRecords() > 0)
				store.setRecord(1, data, 0, data.length);
			else
				store.addRecord(data, 0, data.length);
			store.closeRecordStore();
		} catch (Exception exception) {
		}
	}

	public static int readVersion() {
		byte data[] = readRecord("vb");
		if (data == null) {
			return 0;
		} else {
			// Only the first byte is used, read as signed; a missing record reads as version 0.
			return data[0];
		}
	}

	// Combines four bytes into a big-endian int.
	public static int packInt(byte b0, byte b1, byte b2, byte b3) {
		// Bytes 0x12, 0x34, 0x56, 0x78 give 0x12345678. The masks stop sign extension, so a low
		// byte of (byte) 0xFF adds 0xFF, not -1.
		return (b0 << 24 & 0xffffff00) | (b1 << 16 & 0xff0000)
				| (b2 << 8 & 0xff00) | (b3 & 0xff);
	}

	public static int readChecksum() {
		byte data[] = readRecord("checksum");
		// Missing data, or any length other than four bytes, gives -1.
		if (data != null && data.length == 4)
			return packInt(data[0], data[1], data[2], data[3]);
		else
			return -1;
	}

	/**
	 * split("a,,b", ",") gives {"a", "", "b"}. With no match the result is {text}. A trailing
	 * separator adds a final "". The result always has at least one element.
	 */
	public static String[] split(String text, String separator) {
		Vector vector = new Vector();
		for (int i = text.indexOf(separator); i >= 0;) {
			vector.addElement(text.substring(0, i));
			text = text.substring(i + separator.length());
			i = text.indexOf(separator);
		}

		vector.addElement(text);
		String parts[] = new String[vector.size()];
		if (vector.size() > 0) {
			for (int j = 0; j < vector.size(); j++)
				parts[j] = (String) vector.elementAt(j);

			return parts;
		} else {
			return parts;
		}
	}

	public static int readIpCount() {
		byte data[] = readRecord("nIP");
		if (data == null) {
			return -1;
		} else {
			LogForm.getInstance();
			(new StringBuffer()).append("loadNIP=").append(data[0])
					.toString();
			// The count is one signed byte: a saved count of 200 reads back as -56, which
			// readPorts treats as no ports.
			return data[0];
		}
	}

	public static int[] readPorts() {
		int count = readIpCount();
		if (count < 0) {
			// A missing count gives an empty array instead of failing.
			return new int[0];
		} else {
			int ports[] = new int[count];
			for (int j = 0; j < count; j++) {
				byte data[] = readRecord((new StringBuffer()).append(
						"_Port").append(j).toString());
				String text = "";
				if (data == null)
					text = null;
				else
					text = new String(data);
				// A missing port record leaves text null, so parseInt throws and the method ends
				// with an exception.
				ports[j] = Integer.parseInt(text);
				LogForm.getInstance();
				(new StringBuffer())
						.append(">> Get Port from RMS: ").append(
								ports[j]).toString();
			}

			return ports;
		}
	}

	public static void saveIps(String ips[]) {
		int count = ips.length;
		LogForm.getInstance();
		(new StringBuffer()).append("SAVE nIP=").append(count)
				.toString();
		byte data[] = new byte[1];
		// The count is narrowed to one byte, so only values from 0 to 127 read back unchanged.
		data[0] = (byte) count;
		writeRecord("nIP", data);
		for (int j = 0; j < ips.length; j++) {
			String ip = ips[j];
			writeRecord((new StringBuffer()).append("_IP")
					.append(j).toString(), ip.getBytes());
			LogForm.getInstance();
			(new StringBuffer()).append("<< Save IP to RMS: ")
					.append(ips[j]).toString();
		}

	}

	/**
	 * No count is written here; readPorts reads as many ports as the "nIP" count saved by saveIps.
	 */
	public static void savePorts(int ports[]) {
		for (int i = 0; i < ports.length; i++) {
			String text = (new StringBuffer()).append(ports[i])
					.toString();
			writeRecord((new StringBuffer()).append("_Port")
					.append(i).toString(), text.getBytes());
			LogForm.getInstance();
			(new StringBuffer()).append("<< Save port to RMS: ")
					.append(ports[i]).toString();
		}
	}
}
