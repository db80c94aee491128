package bitf.blog;

import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet base of the platform layer. Like every Console call it takes the code's constant pair,
 * which it passes on to nothing.
 */
public abstract class MidletHost extends MIDlet {
	protected MidletHost(int key, int flags) {
	}
}
