/*
 * Opens the gallery's selected file read-only and shows the photo-sharing name dialog for it,
 * handing the open connection to UploadFileAction.
 */
package bitf.blog;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

final class OpenFileAction implements Action
{
    OpenFileAction(PhotoScreen photoScreen) {
    }

    public final void execute()
    {
        DictEntry dialog = new DictEntry("Foto sharing", Strings.photoSharingTitle());
        FileConnection connection;

        try
        {
            connection = (FileConnection)Connector.open(Gallery.getInstance().getSelectedPath(), Connector.READ);

            // Files over 100000 bytes are refused and the connection is closed. A 120000-byte file
            // stops here, and no dialog is shown.
            if (connection.fileSize() > 100000L) {
                AppState.instance.showMessage(Strings.tooLargeMessage());
                connection.close();
                return;
            }

            Dialogs.addLabel(dialog, new StringBuffer(String.valueOf(Strings.sizePrefix())).append(connection.fileSize()).append(" byte.").toString(), -1, dialog.leftMargin + 15, dialog.nextY, dialog.contentWidth);

            // The connection stays open for UploadFileAction, which reads the file when the dialog
            // is confirmed.
            dialog.setAction(new UploadFileAction(this, dialog, connection));

        } catch (IOException e) {
        }

        // After an IOException the dialog is still shown, but without the size label or upload
        // action.
        dialog.input.setMaxLength(30);

        AppState.instance.pushScreen(dialog);
        AppState.instance.refresh();
    }
}
