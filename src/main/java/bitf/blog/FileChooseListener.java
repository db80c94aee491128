/*
 * The file chosen in the Gallery for the avatar choice: it is sent as the own avatar. Files over
 * 100000 bytes are refused before any reading starts.
 */
package bitf.blog;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

final class FileChooseListener implements Action {
	private final AvatarSelectScreen screen;

	FileChooseListener(AvatarSelectScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		try {
			FileConnection file = (FileConnection) Connector.open(Gallery.getInstance().getSelectedPath(), Connector.READ);
			if (file.fileSize() > 100000L) {
				AppState.instance.showMessage(Strings.getFileTooBigText());
				return;
			}
			byte[] data = new byte[(int) file.fileSize()];
			DataInputStream in = file.openDataInputStream();
			in.readFully(data);
			in.close();
			String name = file.getName();
			file.close();
			screen.sendCustom(name, data);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
