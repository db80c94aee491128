package bitf.blog;

import java.io.IOException;
import java.io.PrintStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The platform call layer. Every call takes the code's constant pair as its last two arguments
 * and passes it on to nothing.
 */
public final class Console {
	public static final PrintStream out = System.out;

	public static RecordStore openStore(String name, boolean create, int key, int flags) throws RecordStoreException {
		return RecordStore.openRecordStore(name, create);
	}

	public static Image loadImage(String path, int key, int flags) throws IOException {
		return Image.createImage(path);
	}

	/**
	 * Gets the first look at a command of the app's own screens; it takes none of them, so the
	 * screen handles each one itself.
	 */
	public static boolean handleCommand(Displayable screen, Command command, Displayable displayable) {
		return false;
	}
}
