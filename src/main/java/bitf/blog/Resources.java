package bitf.blog;

import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Canvas;

/**
 * The Canvas base of the platform layer: the app canvas and the camera canvas extend it.
 */
public abstract class Resources extends Canvas {

	/**
	 * Saves received bytes (a picture) as a new file in the phone's first root and says where, or
	 * what failed.
	 */
	public static void save(byte[] data) {
		try {
			String url = "file:///" + FileSystemRegistry.listRoots().nextElement() + "saved" + System.currentTimeMillis() + (data.length > 0 && data[0] == (byte) 0x89 ? ".png" : ".jpg");
			FileConnection file = (FileConnection) Connector.open(url);
			file.create();
			OutputStream out = file.openOutputStream();
			out.write(data);
			out.close();
			file.close();
			AppState.instance.showMessage(Strings.savedAs() + url);
		} catch (Exception e) {
			AppState.instance.showMessage(e.toString());
		}
	}
}
