/*
 * Reads framed messages from Network.input on its own thread while the connection lasts, and
 * dispatches each one to the PacketHandler registered for its key. Each frame is a 4-byte
 * big-endian length, a 4-byte message type, a 4-byte command type, then a payload of length minus
 * 8 bytes. Network.handler keeps the last handler looked up. When reading stops while
 * Network.connected is set, that handler gets onDisconnect.
 */
package bitf.blog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

final class MessageReaderTask
        implements Runnable
{
    public final void run()
    {
        try
        {
            while (Network.isConnected()) {
                // Sets the header buffer size and the length of the first read; the two type
                // fields are read into the same buffer afterwards.
                int headerSize = Network.getProtocolVersion();
                InputStream is = Network.input;
                byte[] headerBuf = new byte[headerSize];
                int bytesRead = 0;

                while ((bytesRead >= 0) && (bytesRead < headerSize))
                    bytesRead += is.read(headerBuf, bytesRead, headerSize - bytesRead);

                MessageRecord msg;
                if (bytesRead == -1) {
                    msg = null;
                } else {
                    bytesRead = 0;
                    // The buffer is reused, so each field is decoded before the next read
                    // overwrites it.
                    int packetLength = readInt(headerBuf);

                    while ((bytesRead >= 0) && (bytesRead < 4))
                        bytesRead += is.read(headerBuf, bytesRead, headerSize - bytesRead);

                    if (bytesRead == -1) {
                        msg = null;
                    } else {
                        bytesRead = 0;
                        int msgType = readInt(headerBuf);

                        while ((bytesRead >= 0) && (bytesRead < 4)) {
                            bytesRead += is.read(headerBuf, bytesRead, headerSize - bytesRead);
                        }

                        if (bytesRead == -1) {
                            msg = null;
                        } else {
                            bytesRead = 0;
                            int cmdType = readInt(headerBuf);

                            // payload length excludes the two 4-byte type fields
                            int dataLength = packetLength - 8;
                            // Null when the length is negative or the stream ends early, which
                            // stops the loop.
                            byte[] data = readPayload(is, dataLength);

                            if (data == null) {
                                msg = null;
                            } else {
                                // Adds the bytes taken by this frame to Network.errorCount.
                                Network.errorCount += headerSize + dataLength;
                                Console.out.println(new StringBuffer("messageType = ").append(msgType).append("; commandType = ").append(cmdType).toString());
                                msg = new MessageRecord(msgType, cmdType, data);
                            }
                        }
                    }
                }

                // A null message, from end of stream or a negative length, ends the read loop.
                if (msg == null) {
                    break;
                }

                Integer key = new Integer(msg.getKey());

                // Frames whose key has no registered handler are dropped.
                Network.handler = (PacketHandler)Network.getHandlers().get(key);

                if (Network.handler != null)
                    Network.handler.handle(msg);
            }
        }
        catch (Exception e) {
            // An exception only touches LogForm, then falls through to the disconnect handling
            // below.
            LogForm.getInstance();
        }

        // Runs after both a normal end and an exception; the socket is reset only when one exists.
        if (Network.connected) {
            if (Network.handler != null) {
                Network.handler.onDisconnect();
            }

            if (Network.getSocket() != null)
                Network.resetConnection();
        }
    }

    /**
     * Reads exactly length bytes through a chunk of at most 4096 bytes; length 0 yields an empty
     * array. For example, length 10000 reads repeatedly into a 4096-byte chunk until all 10000
     * bytes are gathered.
     */
    private static byte[] readPayload(InputStream is, int length) throws IOException
    {
        if (length < 0)
            return null;

        int chunkSize = Math.min(length, 4096);
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int remaining = length;

        while (remaining > 0) {
            int count = is.read(chunk, 0, Math.min(remaining, chunk.length));

            if (count < 0)
                return null;

            out.write(chunk, 0, count);
            remaining -= count;
        }

        return out.toByteArray();
    }

    /**
     * Decodes the first four bytes as a big-endian int; bytes 00 00 01 02 give 258.
     */
    private static int readInt(byte[] data)
    {
        int result = 0;

        for (int i = 0; i < 4; i++)
        {
            result <<= 8;
            result |= 0xFF & data[i];
        }

        return result;
    }
}
