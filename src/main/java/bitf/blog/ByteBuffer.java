package bitf.blog;

/**
 * Growable byte array with a cursor (position) and a high-water mark (limit) of the bytes written.
 * Writes move position and raise limit; reads move position with no check against limit. writeByte
 * and writeBytes never grow the array, so callers call ensureCapacity first.
 */
public final class ByteBuffer {

	public ByteBuffer() {
		// Starts with room for 32 bytes and an empty size.
		buffer = new byte[32];
		position = 0;
	}

	public ByteBuffer(byte source[]) {
		buffer = source;
		position = 0;
		// A wrapped array counts as fully written, so size() is its length.
		limit = source.length;
	}

	public final void writeByte(byte value) {
		buffer[position++] = value;
		ensureLimit();
	}

	private void ensureLimit() {
		if (position > limit)
			limit = position;
	}

	public final void ensureCapacity(int count) {
		int required;
		// The new array is exactly position + count long: position 30 with count 10 gives 40. Only
		// bytes up to limit are copied.
		if ((required = position + count) > buffer.length) {
			byte grown[];
			System.arraycopy(buffer, 0, grown = new byte[required], 0, limit);
			buffer = grown;
		}
	}

	public final void writeBytes(byte source[], int offset, int length) {
		System.arraycopy(source, offset, buffer, position, length);
		position += length;
		ensureLimit();
	}

	public final byte readByte() {
		return buffer[position++];
	}

	public final byte[] readBytes(int count) {
		byte result[] = new byte[count];
		System.arraycopy(buffer, position, result, 0, count);
		position += count;
		return result;
	}

	/**
	 * Returns the backing array itself, which can be longer than size().
	 */
	public final byte[] toArray() {
		return buffer;
	}

	public final int size() {
		return limit;
	}

	private int position;
	private byte buffer[];
	private int limit;
}
