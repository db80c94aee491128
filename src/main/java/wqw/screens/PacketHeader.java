package wqw.screens;

/**
 * PacketWriter writes the first four bytes of MAGIC, so it must keep at least four.
 */
public interface PacketHeader {
    // marker written at the start of every packet
    byte[] MAGIC = createMagic();

    static byte[] createMagic() {
        byte[] unused = new byte[]{-64, -128};
        return new byte[]{84, 79, 77, 65};
    }
}
