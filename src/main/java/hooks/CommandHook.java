package hooks;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

/**
 * Called first by every native command listener. A hook that takes the command returns true and
 * the listener stops; none is installed, so every command goes on to its listener.
 */
public final class CommandHook {

    public static boolean intercept(Object listener, Command cmd, Displayable d) {
        return false;
    }
}
