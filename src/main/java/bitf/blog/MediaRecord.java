package bitf.blog;

/**
 * One item of a shop page, as the server lists it: its id, title, type, picture and price.
 */
public final class MediaRecord {

	public MediaRecord() {
	}

	public String title;
	public String mimeType;

	public byte data[];

	public long itemId;

	public long price;
}
