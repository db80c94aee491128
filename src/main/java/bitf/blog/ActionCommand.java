package bitf.blog;

/**
 * A soft-key command: the label shown in the soft-key bar and the action its key runs. The static
 * helpers write the fields of a record and read them back: ints and longs big-endian, a boolean as
 * one byte, a string as DataOutputStream.writeUTF writes it (two length bytes, then modified UTF-8),
 * a byte array as an int length and the bytes.
 */
public final class ActionCommand {
	public String label;
	public Action action;

	public ActionCommand(String label, Action action) {
		this.label = label;
		this.action = action;
	}

	public static void writeInt(int value, MessageRecord record) {
		record.data.ensureCapacity(4);
		for (int shift = 24; shift >= 0; shift -= 8)
			record.data.writeByte((byte) (value >> shift));
	}

	public static void writeLong(long value, MessageRecord record) {
		writeInt((int) (value >> 32), record);
		writeInt((int) value, record);
	}

	public static void writeBoolean(boolean value, MessageRecord record) {
		record.data.ensureCapacity(1);
		record.data.writeByte((byte) (value ? 1 : 0));
	}

	public static void writeBytes(byte[] value, MessageRecord record) {
		writeInt(value.length, record);
		record.data.ensureCapacity(value.length);
		record.data.writeBytes(value, 0, value.length);
	}

	public static void writeString(String value, MessageRecord record) {
		int n = 0;
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			n += c >= 1 && c < 0x80 ? 1 : (c < 0x800 ? 2 : 3);
		}
		ByteBuffer data = record.data;
		data.ensureCapacity(n + 2);
		data.writeByte((byte) (n >> 8));
		data.writeByte((byte) n);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c >= 1 && c < 0x80) {
				data.writeByte((byte) c);
			} else if (c < 0x800) {
				data.writeByte((byte) (0xc0 | c >> 6));
				data.writeByte((byte) (0x80 | c & 0x3f));
			} else {
				data.writeByte((byte) (0xe0 | c >> 12));
				data.writeByte((byte) (0x80 | c >> 6 & 0x3f));
				data.writeByte((byte) (0x80 | c & 0x3f));
			}
		}
	}

	public static int readInt(MessageRecord record) {
		int value = 0;
		for (int i = 0; i < 4; i++)
			value = value << 8 | record.data.readByte() & 0xff;
		return value;
	}

	public static long readLong(MessageRecord record) {
		return (long) readInt(record) << 32 | readInt(record) & 0xffffffffL;
	}

	public static boolean readBoolean(MessageRecord record) {
		return record.data.readByte() != 0;
	}

	public static String readString(MessageRecord record) {
		int n = (record.data.readByte() & 0xff) << 8 | record.data.readByte() & 0xff;
		byte[] bytes = record.data.readBytes(n);
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < n; i++) {
			int c = bytes[i] & 0xff;
			if (c >= 0xe0)
				c = (c & 0x0f) << 12 | (bytes[++i] & 0x3f) << 6 | bytes[++i] & 0x3f;
			else if (c >= 0xc0)
				c = (c & 0x1f) << 6 | bytes[++i] & 0x3f;
			text.append((char) c);
		}
		return text.toString();
	}
}
