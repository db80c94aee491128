/*
 * Sends two packet types to the UI callbacks and ignores every other type. Each field is read in
 * sequence from the record, so the read order must match the order in which the sender wrote the
 * fields. A connect event calls chat.reset and a disconnect event calls chat.start.
 */
package bitf.blog;

public final class ChatPacketHandler extends PacketHandler
{
  public UiCallbacks chat;

  public final void onConnected()
  {
    chat.reset();
  }

  public final void onDisconnected()
  {
    chat.start();
  }

  protected final void handlePacket(MessageRecord messagerecord, int i)
  {
    switch(i)
    {
      case 1009:
        String s2 = ActionCommand.readString(messagerecord);
        chat.removeItem(s2);
        break;

      case 1010:
        boolean flag = ActionCommand.readBoolean(messagerecord);
        String s = ActionCommand.readString(messagerecord);
        if(flag)
        {
          String s1 = ActionCommand.readString(messagerecord);
          int j = ActionCommand.readInt(messagerecord);
          String s3 = ActionCommand.readString(messagerecord);
          // The arguments are not passed in the order they were read: the second string read goes
          // last and the third goes in third place.
          chat.showLine(s, j, s3, s1);
        } else
        {
          chat.dropItem(s);
        }
        break;
    }
  }
}
