package bitf.blog;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * Uploads the selected gallery file as "blogfoto.png". The file is opened for reading and its size
 * checked before the upload service gets its stream. An IOException is printed and nothing more
 * happens.
 */
final class PhotoUploadAction implements Action {

	public final void execute() {
		try {
			FileConnection connection = (FileConnection) Connector.open(
					Gallery.getInstance().getSelectedPath(), Connector.READ);
			// The limit is inclusive: 100000 bytes passes and 100001 is rejected.
			if (connection.fileSize() > 100000L) {
				AppState.instance.showMessage(Strings.getFileTooBigText());
				connection.close();
				return;
			}
			if (!UploadService.getInstance().queue("blogfoto.png", "BlogFoto", 0,
					null, connection.openInputStream(), 0, (int) connection.fileSize())) {
				AppState.instance.showMessage("ERROR! CURRENT UPLOAD SAME FILENAME!");
				return;
			}
			// The size is cast to int, as it was for the queue call.
			DataStore.uploadPhoto("blogfoto.png", (int) connection.fileSize(), 0, "BlogFoto");
			screen.showStatus("Đang up ảnh. Xin chờ..");
			return;
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
	}

	private EntryEditScreen screen;

	PhotoUploadAction(EntryEditScreen screen) {
		this.screen = screen;
	}
}
