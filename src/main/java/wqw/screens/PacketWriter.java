/*
 * Frames packets and writes them to one output stream. sendPacket serialises the packet, builds
 * the full frame in memory and writes it in a single call while holding the stream's lock, so
 * frames from concurrent sendPacket calls do not interleave. Every written byte, header included,
 * is added to Network.bytesSent. Any failure is rethrown unchanged.
 */
package wqw.screens;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class PacketWriter {

    private DataOutputStream out;

    public PacketWriter(OutputStream outputStream) {
        out = new DataOutputStream(outputStream);
    }

    public void close() throws IOException {
        if (out != null) {
            out.close();
        }
    }

    // frame layout: magic, payload length, packet type, payload
    public void sendPacket(Packet packet, int type) {
        ByteArrayOutputStream buffer = null;
        DataOutputStream dataOut = null;

        try {
            // toBytes runs outside the lock, so slow serialisation does not hold up other senders.
            byte[] payload = packet.toBytes();
            synchronized(out) {
                buffer = new ByteArrayOutputStream();
                dataOut = new DataOutputStream(buffer);
                dataOut.write(PacketHeader.MAGIC, 0, 4);
                if (payload != null) {
                    // Length and type are big-endian; e.g. a 10-byte payload of type 5 makes a
                    // 20-byte frame of 4 magic, 4 length, 2 type and 10 payload bytes. A null
                    // payload sends length 0 and no body.
                    dataOut.writeInt(payload.length);
                } else {
                    dataOut.writeInt(0);
                }

                // Only the low 16 bits of type are written.
                dataOut.writeShort((short)type);
                if (payload != null) {
                    dataOut.write(payload, 0, payload.length);
                }

                dataOut.flush();
                buffer.flush();
                byte[] bytes = buffer.toByteArray();
                dataOut.close();
                buffer.close();
                this.out.write(bytes, 0, bytes.length);
                this.out.flush();
                Network.bytesSent += bytes.length;
            }

        } catch (Throwable thrown) {
            // The rethrow call itself throws, so the outer throw is never reached; it only gives
            // the method an ending with no return path.
            throw rethrow(thrown);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T)thrown;
    }
}
