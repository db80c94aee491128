/*
 * Builds a four-entry menu of chat, gallery, diary and add-friend labels, and shows it with the
 * UserScreen receiving the choice.
 */
package bitf.blog;

import java.util.Vector;

final class RoomMenuAction implements Action {
	private UserScreen owner;

	RoomMenuAction(UserScreen var1) {
		this.owner = var1;
	}

	public final void execute() {
		Vector var1;
		(var1 = new Vector()).addElement(Strings.chat());
		var1.addElement(Strings.gallery());
		var1.addElement(Strings.diary());
		var1.addElement(Strings.addFriend());
		AppState.instance.showMenu(var1, 0, this.owner);
	}
}
