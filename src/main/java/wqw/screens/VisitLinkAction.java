/*
 * Confirms in a type 1 dialog before handing the selected link's URL to the platform; Cancel only
 * closes the dialog.
 */
package wqw.screens;

import client.core.com.asao.newola.main.OlaMIDlet;

// Asks whether to open the selected link in the system browser
public final class VisitLinkAction extends Action {
	public final MenuScreen owner;
	
	public VisitLinkAction(final MenuScreen owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void run() {
		Game.showDialog(Strings.getInstance().openUrlPrompt, new String[] {Strings.getInstance().visit, Strings.getInstance().cancel}, new Action[] {new Action() {
			@Override
			public void run() {
				try {
					// In MIDP, platformRequest returns true when the application must exit before
					// the request can run, so the app then calls notifyDestroyed.
					if(OlaMIDlet.instance.platformRequest(owner.linkList.getSelected().url)) {
						OlaMIDlet.instance.notifyDestroyed();
					}
					Game.hidePopup();
					if(Game.currentScreen.equals(Game.mainMenu)) {
						return;
					}
					Game.currentScreen = Game.mainMenu;				
				} catch(Exception e) {
					Game.showMessage(Strings.getInstance().openUrlError);
					e.printStackTrace();
				}
			}
		}, new Action() {
			@Override
			public void run() {
				Game.hidePopup();
			}
		}}, 1);
	}
}
