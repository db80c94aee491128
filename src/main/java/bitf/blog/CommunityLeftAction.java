/*
 * Opens the community's menu: the option dialog and the kick of the selected member.
 */
package bitf.blog;

import java.util.Vector;

final class CommunityLeftAction implements Action {
	private final CommunityScreen screen;

	CommunityLeftAction(CommunityScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		Vector labels = new Vector();
		labels.addElement(Strings.optionCommand());
		labels.addElement("Kick");
		AppState.instance.showMenu(labels, 0, screen);
	}
}
