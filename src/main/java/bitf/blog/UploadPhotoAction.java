/*
 * Queues the camera image held in memory for upload under the typed name prefixed with
 * "UploadFoto:". It passes the bytes with mode 1, where the file upload passes a stream.
 */
package bitf.blog;

final class UploadPhotoAction implements Action
{
    private final DictEntry nameField;

    UploadPhotoAction(CreatePhotoAction action, DictEntry nameField) {
        this.nameField = nameField;
    }

    public final void execute()
    {
        String name = nameField.input.getText().trim();

        // An empty name or missing image returns without closing the dialog.
        if (name.equals(""))
            return;

        byte[] data = CameraScreen.getInstance().imageData;

        if (data == null) {
            return;
        }

        name = new StringBuffer("UploadFoto:").append(name).toString();

        // A queue refusal shows the same-name error and keeps the dialog open.
        if (!UploadService.getInstance().queue("image.png", name, 1, data, null, 0, data.length)) {
            AppState.instance.showMessage("ERROR! CURRENT UPLOAD SAME FILENAME!");
            return;
        }

        AppState.dismiss();
        DataStore.uploadPhoto("image.png", data.length, 0, name);
        AppState.instance.closeScreen(nameField);
    }
}
