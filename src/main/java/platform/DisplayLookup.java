package platform;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import bitf.blog.T50MMidlet;

/**
 * The platform's display lookup. It always answers with the display of the running MIDlet, so a
 * caller may pass null (LogForm does).
 */
public final class DisplayLookup {
	public static Display forMidlet(MIDlet midlet) {
		return Display.getDisplay(T50MMidlet.instance);
	}
}
