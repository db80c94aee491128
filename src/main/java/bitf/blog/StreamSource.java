/*
 * Supplies data in chunks, either from an InputStream (mode 0) or from an in-memory buffer,
 * counting the bytes read in position.
 */
package bitf.blog;

import java.io.IOException;
import java.io.InputStream;

public final class StreamSource
{
    int mode;
    InputStream input;
    byte[] buffer;
    String label;
    int position;
    int chunkEnd;
    int length;

    /**
     * Returns the number of bytes copied, or -1 at the end or on IOException. Stream mode reads up
     * to 2048 bytes, so dest needs that much room. Buffer mode copies up to 1048 bytes; with 500
     * left it returns 500.
     */
    public final int readInto(byte[] dest)
    {
        int len = -1;
        if (this.mode == 0) {
            try {
                if ((len = this.input.read(dest, 0, 2048)) >= 0)
                    this.position += len;
            }
            catch (IOException ex) { }
        }
        else if (this.position < this.buffer.length) {
            for (len = 0; len < 1048; len++) {
                dest[len] = this.buffer[this.position];
                this.position++;
                if (this.position >= this.buffer.length)
                    return len + 1;
            }
            return len;
        }
        return len;
    }
}
