/*
 * Checks PacketWriter's frame for one packet: four fixed bytes, then the payload length 4
 * (writeUTF of "ab" gives 0, 2, 'a', 'b'), then the low 16 bits of type 70000 (0x11170, so 0x11
 * and 0x70), then the payload; all 14 bytes count in Network.bytesSent.
 */
package wqw.screens;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class FrameTest {

    @Test
    public void frameIsMagicLengthLow16BitsOfTypeAndPayload() throws Exception {
        ByteArrayOutputStream sink = new ByteArrayOutputStream();
        Packet packet = new Packet();
        packet.out.writeUTF("ab");
        int sent = Network.bytesSent;
        new PacketWriter(sink).sendPacket(packet, 70000);
        assertArrayEquals(new byte[]{84, 79, 77, 65, 0, 0, 0, 4, 0x11, 0x70, 0, 2, 'a', 'b'}, sink.toByteArray());
        assertEquals(sent + 14, Network.bytesSent);
    }
}
