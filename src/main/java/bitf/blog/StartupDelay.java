/*
 * Waits about one second on its own thread, then stores 0 under the own-nick key in DataStore. An
 * interrupt only ends the wait early.
 */
package bitf.blog;

final class StartupDelay implements Runnable
{
    StartupDelay(AppState appState) { }

    public final void run()
    {
        try { Thread.sleep(1000L); } catch (InterruptedException ex) { }

        DataStore.setInt(DataKeys.ownNick, 0);
    }
}
