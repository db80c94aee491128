/*
 * Words kept in the record store, one record a key (T50MMidlet's "vh" + key), one word a line.
 */
package bitf.blog;

final class Storage {

	/** Keeps the words, then the word unless it is one of them, under the key. */
	static void appendWord(String key, String[] words, String word) {
		StringBuffer text = new StringBuffer();
		boolean found = false;
		for (int i = 0; i < words.length; i++) {
			text.append(words[i]).append('\n');
			found = found || words[i].equals(word);
		}
		if (!found)
			text.append(word);
		store(key, text.toString());
	}

	static void store(String key, String text) {
		T50MMidlet.writeRecord(key, text.getBytes());
	}
}
