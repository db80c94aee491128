/*
 * Confirms in a type 1 dialog before handing the selected link's URL to the platform; Cancel only
 * closes the dialog.
 */
package wqw.screens;

import wqw.screens.com.asao.newola.main.OlaMIDlet;

// Asks whether to open the selected link in the system browser
public final class MenuScreen$26 extends Action {
	public final MenuScreen owner;
	
	public MenuScreen$26(final MenuScreen owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void perform() {
		Game.dialog(Strings.get().openUrlPrompt, new String[] {Strings.get().visit, Strings.get().cancel}, new Action[] {new Action() {
			@Override
			public void perform() {
				try {
					// In MIDP, platformRequest returns true when the application must exit before
					// the request can run, so the app then calls notifyDestroyed.
					if(OlaMIDlet.instance.platformRequest(owner.linkList.getSelectedEntry().url)) {
						OlaMIDlet.instance.notifyDestroyed();
					}
					Game.closeDialog();
					if(Game.currentScreen.equals(Game.mainMenu)) {
						return;
					}
					Game.resetView();
					Game.currentScreen = Game.mainMenu;				
				} catch(Exception e) {
					Game.alert(Strings.get().openUrlError);
					e.printStackTrace();
				}
			}
		}, new Action() {
			@Override
			public void perform() {
				Game.closeDialog();
			}
		}}, 1);
	}
}
