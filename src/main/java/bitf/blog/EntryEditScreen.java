/*
 * The blog-entry writer: a new entry, or the edit of one (its id, title, body and mode as the
 * entry view got them). A photo from the camera or from a file goes up as "BlogFoto" while the
 * writer stays open, its progress in the status line; the server puts the last one on the entry
 * posted next. Post (left soft key) sends the entry and closes the writer, and the own blog reloads
 * two seconds later; Back closes it.
 */
package bitf.blog;

public final class EntryEditScreen extends EditScreen implements ActionListener {
	private final long entryId;
	private final int mode;
	private final TextInput titleField;
	private final TextInput bodyField;
	private final Link cameraLink;
	private final Link fileLink;
	private final Label status;

	public EntryEditScreen() {
		this(-1, "", "", 0);
	}

	public EntryEditScreen(long entryId, String entryTitle, String body, int mode) {
		this.entryId = entryId;
		this.mode = mode;
		title = entryId < 0 ? Strings.getWriteText() : Strings.uploadLabel();
		titleField = Dialogs.addTextField(this, Strings.entryTitleLabel(), null, -1, 0);
		titleField.setText(entryTitle);
		bodyField = Dialogs.addTextField(this, Strings.entryBodyLabel(), null, -1, 0);
		bodyField.setText(body);
		Dialogs.addEmptyText(this, -1);
		cameraLink = Dialogs.addLink(this, Strings.cameraLabel(), -1, this, leftMargin + 15, nextY, contentWidth - 15);
		fileLink = Dialogs.addLink(this, Strings.galleryLabel(), -1, this, leftMargin + 15, nextY, contentWidth - 15);
		status = Dialogs.addLabel(this, "", -1, leftMargin + 15, nextY, contentWidth - 15);
		status.selectable = false;
		leftCommand = new ActionCommand(Strings.postLabel(), new RunStaticAction(this));
		rightCommand = new ActionCommand(Strings.backLabel(), new ShowDisplayableAction(this));
		selectItem(titleField);
		layoutItems();
	}

	public final void onAction(InputBase item) {
		if (item.equals(cameraLink)) {
			CameraScreen.getInstance().captureListener = new PhotoSendAction(this);
			CameraScreen.getInstance().startCapture();
		} else if (item.equals(fileLink)) {
			Gallery.getInstance().action = new PhotoUploadAction(this);
			Gallery.getInstance().show();
		}
	}

	public final void showStatus(String text) {
		status.setText(text);
	}

	/** Posts the writer's entry, or its edit, closes the writer and reloads the own blog after it. */
	public static void postEntry(EntryEditScreen writer) {
		DataStore.postEntry(writer.entryId, writer.mode, writer.titleField.getText().trim(), writer.bodyField.getText().trim());
		AppState.instance.closeScreen(writer);
		AppState.dismiss();
		new Thread(new DelayedLoadTask(writer)).start();
	}
}
