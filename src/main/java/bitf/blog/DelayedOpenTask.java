package bitf.blog;

/**
 * Sleeps three seconds, then opens page 0 of the user's own blog; an interrupt only ends the wait
 * early.
 */
final class DelayedOpenTask implements Runnable {

	public final void run() {
		try {
			Thread.sleep(3000L);
		} catch (InterruptedException interruptedexception) {
		}
		DataStore.openPage(DataKeys.ownNick, 0);
	}

	private DelayedOpenTask(MenuScreen bootstrap, byte ignored) {
	}

	DelayedOpenTask(MenuScreen bootstrap) {
		this(bootstrap, (byte) 0);
	}

}
