/*
 * Declares the void callbacks that an implementing class must supply. They fall into groups by
 * their arguments: paged listings, key and value string pairs, dialogs and messages, and signals
 * that take no arguments. Because every method returns void, an implementation can only react to
 * the values it is given and returns nothing to the caller.
 */
package bitf.blog;

import java.util.Vector;

public abstract interface UiCallbacks
{
  public abstract void setEnabled(boolean enabled);
  
  public abstract void setVisible(boolean visible);
  
  public abstract void showScreen(ScreenPanel panel);
  
  public abstract void setItems(String[] items, int[] values);
  
  public abstract void refresh();
  
  public abstract void setIndex(int index);
  
  public abstract void setBuddyList(BuddyData data);
  
  /**
   * Takes a page number and a total next to the array shown. showUsers, showAlbum, showComments,
   * showGroups, showSelection, showShop and showTitled follow the same page-and-total pattern,
   * with differing array types and argument order.
   */
  public abstract void showEntries(String title, int page, int total, Entry[] entries);
  
  public abstract void setWords(Vector words);
  
  public abstract void showDetails(String title, ScreenPanel panel);
  
  /**
   * Thirteen positional parameters; callers and implementations must keep this exact order, since
   * several neighbours share a type.
   */
  public abstract void showProfile(String name, int type, long time, int width, int height, boolean enabled, boolean visible, String title, String text, String note, int index, int count, int total);
  
  public abstract void buddyRemoved(String name);
  
  public abstract void addAll(Vector items);
  
  public abstract void setResults(Vector results);
  
  public abstract void setList(Vector list);
  
  public abstract void selectItem(String name);
  
  public abstract void setCount(String name, int count);
  
  public abstract void showProgress(String title, String text, int current, int total);
  
  public abstract void addWord(Buddy buddy);
  
  /**
   * The room callbacks pass two strings, a key and then a value; roomMessage adds a third string,
   * note.
   */
  public abstract void roomMemberJoined(String key, String value);
  
  public abstract void leaveRoom(String key, String value);
  
  public abstract void roomMemberLeft(String key, String value);
  
  public abstract void editValue(String key, String value);
  
  public abstract void renameValue(String oldName, String newName);
  
  public abstract void showDialog(String title, String text, String note, int type, int timeout);
  
  public abstract void showMessage(String title, String text, String note);
  
  public abstract void updateValue(String key, String value);
  
  public abstract void clearAll();
  
  public abstract void showUsers(int page, int total, BlogRecord[] records, long time, int count);
  
  public abstract void selectName(String name);
  
  public abstract void putInt(String key, int value);
  
  public abstract void removeName(String name);
  
  public abstract void roomMessage(String key, String value, String note);
  
  public abstract void showText(String title, int start, int end, String text);
  
  public abstract void saveBytes(String name, boolean append, byte[] data);
  
  public abstract void privateMessage(String key, String value);
  
  /**
   * Like refresh, clearAll, uploadAccepted, loggedIn and finish, sessionStarted and sessionEnded
   * take no arguments.
   */
  public abstract void sessionStarted();
  
  public abstract void sessionEnded();
  
  public abstract void showAlbum(String title, int page, int total, Bookmark[] bookmarks);
  
  public abstract void invited(String key, String value, long time);
  
  public abstract void setRange(long from, long to, int count);
  
  public abstract void showComments(long id, int page, int total, Entry[] entries);
  
  public abstract void uploadAccepted();
  
  public abstract void loggedIn();
  
  public abstract void bought(String key, long value);
  
  public abstract void setTimes(long start, long end);
  
  public abstract void finish();
  
  public abstract void linkNames(String first, String second);
  
  public abstract void showGroups(String title, int page, int total, Buddy[] groups);
  
  public abstract void openEntry(long id, String name, String title, String text, int type, byte[] data, String note);
  
  public abstract void showSelection(String title, int page, int total, Entry[] entries);
  
  public abstract void uploadStored(String name);
  
  public abstract void setTime(String key, long time);
  
  public abstract void addTime(String key, long time);
  
  public abstract void showRange(String title, int start, int end);
  
  /**
   * rows is an array of string arrays, passed with a separate headers array.
   */
  public abstract void setTable(String[][] rows, String[] headers);
  
  public abstract void setLoading(boolean loading);
  
  public abstract void setMode(int mode);
  
  public abstract void showShop(MediaRecord[] records, int page, int total);
  
  public abstract void showTitled(String title, MediaRecord[] records, int page, int total);
  
  public abstract void showStatus(boolean success, String text);
  
  public abstract void logEvent(String name, String text, long start, long end, long size, String note);
  
  public abstract void confirm(String title, String text, boolean accepted);
  
  public abstract void setData(byte[] data);
  
  public abstract void communityMemberOnline(String title, int index, String text, String note);
  
  public abstract void communityMemberOffline(String name);
  
  public abstract void enterRoom(String title, String[] options);
}
