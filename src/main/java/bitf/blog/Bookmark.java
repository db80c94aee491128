/*
 * One photo of an album page, as the server lists it: its id, its name, its thumbnail and a count.
 */
package bitf.blog;

public final class Bookmark {
  public long photoId;
  public String name;
  public byte[] thumbnail;
  public int count;
}
