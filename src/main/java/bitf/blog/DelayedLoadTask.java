package bitf.blog;

/**
 * Sleeps two seconds, then opens page 0 of the user's own blog; an interrupt ends the wait early.
 */
final class DelayedLoadTask implements Runnable {

	public final void run() {
		try {
			Thread.sleep(2000L);
		} catch (InterruptedException interruptedexception) {
		}
		DataStore.openPage(DataKeys.ownNick, 0);
	}

	DelayedLoadTask(EntryEditScreen screen) {
	
	}
}
