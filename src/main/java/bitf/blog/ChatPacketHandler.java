/*
 * Sends two packet types to the UI callbacks and ignores every other type. Each field is read in
 * sequence from the record, so the read order must match the order in which the sender wrote the
 * fields. A connect event calls chat.sessionStarted and a disconnect event calls chat.sessionEnded.
 */
package bitf.blog;

public final class ChatPacketHandler extends PacketHandler
{
  public UiCallbacks chat;

  public final void onConnected()
  {
    chat.sessionStarted();
  }

  public final void onDisconnected()
  {
    chat.sessionEnded();
  }

  protected final void handlePacket(MessageRecord record, int command)
  {
    switch(command)
    {
      case 1009:
        String name = ActionCommand.readString(record);
        chat.buddyRemoved(name);
        break;

      case 1010:
        boolean online = ActionCommand.readBoolean(record);
        String nick = ActionCommand.readString(record);
        if(online)
        {
          String note = ActionCommand.readString(record);
          int groupIndex = ActionCommand.readInt(record);
          String text = ActionCommand.readString(record);
          // The arguments are not passed in the order they were read: the second string read goes
          // last and the third goes in third place.
          chat.communityMemberOnline(nick, groupIndex, text, note);
        } else
        {
          chat.communityMemberOffline(nick);
        }
        break;
    }
  }
}
