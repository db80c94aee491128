package bitf.blog;

/**
 * Plain field holder. Nothing here sets or checks any field.
 */
public final class BlogRecord {

	public int type;
	public int count;

	public byte data[];

	public String mimeType;
	public String name;
	public String content;
	public String title;

	public long date;

	public int pageSize;
	public int pageIndex;
	
	public int size;
	
	public int flags;
	
	public BlogRecord() {
	}
}
