package wqw.screens;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/**
 * The payload of one request, written field by field through out.
 */
public final class Packet {

    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    public final DataOutputStream out = new DataOutputStream(buffer);

    public byte[] toBytes() {
        return buffer.toByteArray();
    }
}
