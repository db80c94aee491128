package bitf.blog;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

final class PhotoUploadAction implements Action {

	public final void execute() {
		try {
			// Mode 1 is Connector.READ.
			FileConnection fileconnection = (FileConnection) Connector.open(
					Gallery.getInstance().getSelectedPath(), 1);
			// Files over 100000 bytes are refused before any reading starts.
			if (fileconnection.fileSize() > 100000L) {
				AppState.instance.showMessage(Strings.getFileTooBigText());
				fileconnection.close();
				return;
			}
			// A false result from upload is shown as a same-filename clash. uploadPhoto is told
			// only after the upload is accepted. IOExceptions are only printed.
			if (!UploadService.getInstance().queue("blogfoto.png", "BlogFoto", 0,
					null, fileconnection.openInputStream(), 0, (int) fileconnection.fileSize())) {
				AppState.instance.showMessage("ERROR! CURRENT UPLOAD SAME FILENAME!");
				return;
			}
			DataStore.uploadPhoto("blogfoto.png", (int) fileconnection.fileSize(), 0, "BlogFoto");
			_photoScreen.showStatus("Đang up ảnh. Xin chờ..");
			return;
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
	}

	private EntryEditScreen _photoScreen;

	PhotoUploadAction(EntryEditScreen photoscreen) {
		_photoScreen = photoscreen;
	}
}
