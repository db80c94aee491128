/*
 * The buddies of the buddy list to chat with and to give to, listed afresh each time it opens:
 * select opens the chat with a buddy, its Options (SetValueAction) the menu of the two gifts,
 * which comes back here and asks an amount and a message (SubmitNumberAction sends them with the
 * buddy's user id). Back (BackAction) closes it. With no buddies it says the list is empty.
 */
package bitf.blog;

import java.util.Vector;

final class ChatList extends EditScreen implements ActionListener, Actionable, Action {
	long targetId;
	private Link[] links = new Link[0];
	private final Vector ids = new Vector();
	private Label empty;

	ChatList() {
		title = Strings.chatList();
		rightCommand = new ActionCommand(Strings.back(), new BackAction(this));
	}

	/** Lists the buddies and opens. */
	public final void execute() {
		for (int i = 0; i < links.length; i++)
			removeItem(links[i]);
		if (empty != null)
			removeItem(empty);
		ids.removeAllElements();
		nextY = 3;
		Vector groups = AppState.instance.buddyScreen.buddyList.getBuddyData().groups;
		Vector found = new Vector();
		for (int i = 0; i < groups.size(); i++) {
			Vector buddies = ((BuddyGroup) groups.elementAt(i)).buddies;
			for (int j = 0; j < buddies.size(); j++) {
				Buddy buddy = (Buddy) buddies.elementAt(j);
				Link link = Dialogs.addLink(this, buddy.getName(), -1, this, leftMargin + 15, nextY, contentWidth - 15);
				link.leftCommand = new ActionCommand(Strings.options(), new SetValueAction(this, buddy.getUserId()));
				found.addElement(link);
				ids.addElement(String.valueOf(buddy.getUserId()));
			}
		}
		links = new Link[found.size()];
		found.copyInto(links);
		if (links.length > 0)
			selectItem(links[0]);
		else
			selectItem(empty = Dialogs.addLabel(this, Strings.emptyChoiceText(), -1, leftMargin + 15, nextY, contentWidth - 15));
		AppState.instance.pushScreen(this);
		AppState.instance.refresh();
	}

	public final void onAction(InputBase item) {
		for (int i = 0; i < links.length; i++)
			if (item.equals(links[i]))
				AppState.openChat((String) ids.elementAt(i), links[i].text);
	}

	public final void onMenuAction(String label) {
		DictEntry dialog = new DictEntry(label, Strings.amountPrompt());
		TextInput message = Dialogs.addTextField(dialog, Strings.messagePrompt(), null, -1, 0);
		dialog.setAction(new SubmitNumberAction(this, dialog, message));
		AppState.instance.pushScreen(dialog);
		AppState.instance.refresh();
	}
}
