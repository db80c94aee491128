/*
 * Decodes the server's replies into UiCallbacks calls. One instance is registered under every
 * service the client sends on but the buddy service 1001 (ChatPacketHandler's); a reply carries
 * the command of the request it answers, and a command with no case here is dropped.
 */
package bitf.blog;

public final class ReplyHandler extends PacketHandler {
	static final int[] services = { 1, 2, 7, 9, 10, 12, 1000 };
	public UiCallbacks ui;

	protected final void handlePacket(MessageRecord messagerecord, int command) {
		switch (command) {
		// login: accepted, the server's text, and when accepted the account's nick, role and
		// balance
		case 100:
			boolean accepted = ActionCommand.readBoolean(messagerecord);
			String text = ActionCommand.readString(messagerecord);
			if (accepted) {
				DataKeys.ownNick = ActionCommand.readString(messagerecord);
				DataKeys.role = ActionCommand.readInt(messagerecord);
				DataKeys.balance = ActionCommand.readLong(messagerecord);
			}
			ui.showStatus(accepted, text);
			break;

		// registration: accepted, the server's text
		case 198:
			ui.showStatus(ActionCommand.readBoolean(messagerecord), ActionCommand.readString(messagerecord));
			break;
		}
	}
}
