/*
 * One comment of a page of comments (a photo's or a blog entry's): its id and its text.
 */
package bitf.blog;

public class Entry {
	public long id;
	public String text;
}
