/*
 * Encodes a password for the change-password record: its UTF-8 bytes in Base64.
 */
package bitf.blog;

public final class Codec {
	private static final String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	public static String encode(String text) {
		byte[] bytes;
		try {
			bytes = text.getBytes("UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			bytes = text.getBytes();
		}
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < bytes.length; i += 3) {
			// n counts the bytes left; when it is 1 or 2, the missing bytes of the group count as
			// zero.
			int n = bytes.length - i;
			int group = (bytes[i] & 0xff) << 16 | (n > 1 ? (bytes[i + 1] & 0xff) << 8 : 0) | (n > 2 ? bytes[i + 2] & 0xff : 0);
			for (int k = 0; k < 4; k++)
				out.append(k <= n ? alphabet.charAt(group >> 18 - 6 * k & 0x3f) : '=');
		}
		return out.toString();
	}
}
