package bitf.blog;

/**
 * Plain holder for a media item. Nothing here fills or checks the fields.
 */
public final class MediaRecord {

	public MediaRecord() {
	}

	public String title;
	public String mimeType;

	public byte data[];

	public long length;

	public long offset;
}
