/*
 * Builds a four-entry menu of chat, gallery, diary and add-friend labels, and shows it with the
 * UserScreen receiving the choice.
 */
package bitf.blog;

import java.util.Vector;

final class RoomMenuAction implements Action {
	private UserScreen owner;

	RoomMenuAction(UserScreen owner) {
		this.owner = owner;
	}

	public final void execute() {
		Vector options;
		(options = new Vector()).addElement(Strings.chat());
		options.addElement(Strings.gallery());
		options.addElement(Strings.diary());
		options.addElement(Strings.addFriend());
		AppState.instance.showMenu(options, 0, this.owner);
	}
}
