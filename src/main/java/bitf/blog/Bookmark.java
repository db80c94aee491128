/*
 * Plain holder of a timestamp, a name, a byte payload and a count.
 */
package bitf.blog;

public final class Bookmark {
  public long timestamp;
  public String name;
  public byte[] payload;
  public int count;
}
