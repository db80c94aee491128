/*
 * One entry of a page of a blog: its title and body; the id is the entry's.
 */
package bitf.blog;

public final class BlogEntry extends Entry {
	public String title;
	public String body;
}
