package wqw.screens;

/**
 * One row of an EntryList: a name and, for links, the address it opens.
 */
public final class Entry {

    public String name;
    public String url;

    public Entry(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
