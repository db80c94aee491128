package wqw.screens;

/**
 * PacketWriter writes the first four bytes of MAGIC, so it must keep at least four.
 */
public interface PacketHeader {
    // marker written at the start of every packet
    byte[] MAGIC = createMagic();

    static byte[] createMagic() {
        byte[] unused = new byte[]{(byte)-64, (byte)-128};
        return new byte[]{(byte)84, (byte)79, (byte)77, (byte)65};
    }
}
