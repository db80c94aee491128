/*
 * One record of the protocol: a command (type) and the service it belongs to (key), the key handlers
 * are registered under, and the payload. An outgoing record starts empty and ActionCommand's write
 * helpers fill it; an incoming one wraps the bytes the reader got, and the read helpers take the
 * fields from the start, in the order the sender wrote them.
 */
package bitf.blog;

public final class MessageRecord {
	private final int type;
	private final int key;
	public final ByteBuffer data;

	public MessageRecord(int type, int key) {
		this.type = type;
		this.key = key;
		data = new ByteBuffer();
	}

	MessageRecord(int type, int key, byte[] payload) {
		this.type = type;
		this.key = key;
		data = new ByteBuffer(payload);
	}

	public final int getType() {
		return type;
	}

	public final int getKey() {
		return key;
	}
}
