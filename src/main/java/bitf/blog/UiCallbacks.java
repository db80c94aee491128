package bitf.blog;

import java.util.Vector;

/**
 * Receiver for data pushed to the user interface. Every method is abstract, so each implementer
 * must supply all of them, and adding a method here breaks every existing implementer.
 */
public abstract interface UiCallbacks
{
  public abstract void setEnabled(boolean enabled);
  
  public abstract void setVisible(boolean visible);
  
  public abstract void showScreen(ScreenPanel panel);
  
  public abstract void setItems(String[] items, int[] values);
  
  public abstract void refresh();
  
  public abstract void setIndex(int index);
  
  public abstract void setDictionary(BuddyData data);
  
  public abstract void showEntries(String title, int page, int total, Entry[] entries);
  
  public abstract void setWords(Vector words);
  
  public abstract void showDetails(String title, ScreenPanel panel);
  
  /**
   * Thirteen positional arguments with several ints, booleans and Strings of the same type.
   * Swapping two of them still compiles, so call sites must follow this exact order.
   */
  public abstract void addRecord(String name, int type, long time, int width, int height, boolean enabled, boolean visible, String title, String text, String note, int index, int count, int total);
  
  public abstract void removeItem(String name);
  
  public abstract void addAll(Vector items);
  
  public abstract void setResults(Vector results);
  
  public abstract void setList(Vector list);
  
  public abstract void selectItem(String name);
  
  public abstract void setCount(String name, int count);
  
  /**
   * current and total are passed separately, and the implementer derives any ratio.
   */
  public abstract void showProgress(String title, String text, int current, int total);
  
  public abstract void addWord(Buddy buddy);
  
  public abstract void saveValue(String key, String value);
  
  public abstract void replaceValue(String key, String value);
  
  public abstract void deleteValue(String key, String value);
  
  public abstract void editValue(String key, String value);
  
  public abstract void renameValue(String oldName, String newName);
  
  public abstract void showDialog(String title, String text, String note, int type, int timeout);
  
  public abstract void showMessage(String title, String text, String note);
  
  public abstract void updateValue(String key, String value);
  
  public abstract void clearAll();
  
  /**
   * page and total are ints, while time is a long; count comes last after the array.
   */
  public abstract void setRecords(int page, int total, BlogRecord[] records, long time, int count);
  
  public abstract void selectName(String name);
  
  public abstract void putInt(String key, int value);
  
  public abstract void removeName(String name);
  
  public abstract void addEntry(String key, String value, String note);
  
  public abstract void showText(String title, int start, int end, String text);
  
  public abstract void saveBytes(String name, boolean append, byte[] data);
  
  public abstract void setPair(String key, String value);
  
  public abstract void reset();
  
  public abstract void start();
  
  public abstract void showBookmarks(String title, int page, int total, Bookmark[] bookmarks);
  
  public abstract void setTimed(String key, String value, long time);
  
  public abstract void setRange(long from, long to, int count);
  
  public abstract void showItems(long id, int page, int total, Entry[] entries);
  
  public abstract void hide();
  
  public abstract void show();
  
  public abstract void setLong(String key, long value);
  
  public abstract void setTimes(long start, long end);
  
  public abstract void finish();
  
  public abstract void linkNames(String first, String second);
  
  public abstract void showGroups(String title, int page, int total, Buddy[] groups);
  
  /**
   * Both long and int are numeric here, so id and type must not be swapped at call sites.
   */
  public abstract void storeRecord(long id, String name, String title, String text, int type, byte[] data, String note);
  
  public abstract void showSelection(String title, int page, int total, Entry[] entries);
  
  public abstract void markDone(String name);
  
  public abstract void setTime(String key, long time);
  
  public abstract void addTime(String key, long time);
  
  public abstract void showRange(String title, int start, int end);
  
  public abstract void setTable(String[][] rows, String[] headers);
  
  public abstract void setLoading(boolean loading);
  
  public abstract void setMode(int mode);
  
  public abstract void showPage(MediaRecord[] records, int page, int total);
  
  public abstract void showTitled(String title, MediaRecord[] records, int page, int total);
  
  public abstract void showStatus(boolean success, String text);
  
  /**
   * start, end and size are all longs, and the compiler will not catch them in the wrong order.
   */
  public abstract void logEvent(String name, String text, long start, long end, long size, String note);
  
  public abstract void confirm(String title, String text, boolean accepted);
  
  public abstract void setData(byte[] data);
  
  public abstract void showLine(String title, int index, String text, String note);
  
  public abstract void dropItem(String name);
  
  public abstract void setOptions(String title, String[] options);
}
