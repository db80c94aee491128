package bitf.blog;

/**
 * Uploads the last camera capture as "blogfoto.png". Nothing happens without image data; if the
 * upload service refuses the queue, an error shows instead.
 */
final class PhotoSendAction implements Action {

	public final void execute() {
		byte photo[];
		if ((photo = CameraScreen.getInstance().imageData) == null)
			return;
		if (UploadService.getInstance().queue("blogfoto.png", "BlogFoto", 1, photo,
				null, 0, photo.length)) {
			AppState.dismiss();
			// The length passed here equals the byte count that was queued.
			DataStore.uploadPhoto("blogfoto.png", photo.length, 0, "BlogFoto");
			screen.showStatus("Đang up ảnh. Xin chờ..");
		} else {
			AppState.instance.showMessage("ERROR!!");
			return;
		}
	}

	private EntryEditScreen screen;

	PhotoSendAction(EntryEditScreen screen) {
		this.screen = screen;
	}
}
