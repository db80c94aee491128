/*
 * Opens the photo-sharing name dialog for the image held by CameraScreen, showing its size in
 * bytes and wiring UploadPhotoAction to the dialog's confirm.
 */
package bitf.blog;

final class CreatePhotoAction implements Action
{
    CreatePhotoAction(PhotoScreen photoScreen) {
    }

    public final void execute()
    {
        DictEntry dialog = new DictEntry("Foto sharing", Strings.photoSharingTitle());

        // Reads imageData.length directly, so the camera must hold image data before this runs.
        Dialogs.addLabel(dialog, new StringBuffer(String.valueOf(Strings.sizePrefix())).append(CameraScreen.getInstance().imageData.length).append(" byte.").toString(), -1, dialog.leftMargin + 15, dialog.nextY, dialog.contentWidth);
        dialog.setAction(new UploadPhotoAction(this, dialog));
        // Caps the typed photo name at 30 characters.
        dialog.input.setMaxLength(30);
        AppState.instance.pushScreen(dialog);
        AppState.instance.refresh();
    }
}
