package bitf.blog;

public final class ByteBuffer {

	/**
	 * Grows only through ensureCapacity. The write methods never grow it, so callers must reserve
	 * space first.
	 */
	public ByteBuffer() {
		buffer = new byte[32];
		position = 0;
	}

	/**
	 * Wraps the array without copying. limit starts at its full length.
	 */
	public ByteBuffer(byte source[]) {
		buffer = source;
		position = 0;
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

	public final void ensureCapacity(int i) {
		int j;
		// The new array is exactly position + i long: position 30 with i 10 gives 40. Only bytes
		// up to limit are copied.
		if ((j = position + i) > buffer.length) {
			byte grown[];
			System.arraycopy(buffer, 0, grown = new byte[j], 0, limit);
			buffer = grown;
		}
	}

	public final void writeBytes(byte source[], int i, int j) {
		System.arraycopy(source, i, buffer, position, j);
		position += j;
		ensureLimit();
	}

	public final byte readByte() {
		return buffer[position++];
	}

	public final byte[] readBytes(int i) {
		byte result[] = new byte[i];
		System.arraycopy(buffer, position, result, 0, i);
		position += i;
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
