/*
 * Queues the chosen file for upload under the typed name prefixed with "UploadFoto:", then reports
 * the upload to DataStore and closes the dialog.
 */
package bitf.blog;

import javax.microedition.io.file.FileConnection;

final class UploadFileAction implements Action
{
    private final DictEntry form;
    private final FileConnection connection;

    UploadFileAction(OpenFileAction action, DictEntry form, FileConnection connection)
    {
        this.form = form;
        this.connection = connection;
    }

    public final void execute()
    {
        String name = this.form.input.getText().trim();

        // An empty name leaves the dialog open.
        if (name.equals(""))
            return;

        name = new StringBuffer("UploadFoto:").append(name).toString();

        try
        {
            // A false result means an upload with this name is already queued, so the dialog stays
            // open.
            if (!UploadService.getInstance().queue("image.png", name, 0, null, this.connection.openInputStream(), 0, (int)this.connection.fileSize())) {
                AppState.instance.showMessage("ERROR! CURRENT UPLOAD SAME FILENAME!");
                return;
            }

            DataStore.uploadPhoto("image.png", (int)this.connection.fileSize(), 0, name);
        }
        catch (Exception ex) { }

        // Also reached after any exception, which is swallowed.
        AppState.instance.closeScreen(this.form);
    }
}
