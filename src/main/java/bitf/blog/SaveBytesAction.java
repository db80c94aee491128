/*
 * Hands the byte array it was built with to Resources.save when executed.
 */
package bitf.blog;

final class SaveBytesAction implements Action
{
    private final byte[] data;

    SaveBytesAction(byte[] data)
    {
        this.data = data;
    }

    public final void execute()
    {
        Resources.save(this.data);
    }
}
