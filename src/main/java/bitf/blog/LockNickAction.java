/*
 * Shows a menu whose only option is "Lock Nick", passing index 0 and the photo screen to
 * AppState.showMenu.
 */
package bitf.blog;

import java.util.Vector;

final class LockNickAction implements Action
{
    private PhotoScreen photoScreen;

    LockNickAction(PhotoScreen photoScreen)
    {
        this.photoScreen = photoScreen;
    }

    public final void execute()
    {
        Vector options = new Vector();
        options.addElement("Lock Nick");

        AppState.instance.showMenu(options, 0, this.photoScreen);
    }
}
