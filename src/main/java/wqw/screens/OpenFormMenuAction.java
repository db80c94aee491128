/*
 * Builds a three-row non-wrapping menu centered on the screen, shows it, and only then sets
 * pendingExit.
 */
package wqw.screens;

// Opens the three-row form menu in the middle of the screen and marks an exit as pending
public final class OpenFormMenuAction extends Action {
	public final MenuScreen owner;
	
	public OpenFormMenuAction(final MenuScreen owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// Its close action passes true to Game.show, unlike the other menus.
		MenuScreen.setMenu(owner, new Menu(owner.width / 2 - 60, (owner.height - 18 - 57) / 2, 120, new Action() {
			public void run() {
				Game.show(Game.mainMenu, true);
			}
		}));
		
		MenuScreen.getMenu(owner).wrapping = false;
		MenuScreen.getMenu(owner).add(MenuScreen.getFormMenuFirstItem(owner));
		MenuScreen.getMenu(owner).add(MenuScreen.getFormMenuSecondItem(owner));
		MenuScreen.getMenu(owner).add(MenuScreen.getFormMenuThirdItem(owner));
		
		MenuScreen.getMenu(owner).dividerRows = new int[] {1};
		Game.show(MenuScreen.getMenu(owner), false);
		// Set after showing; the left and account menus' close actions check and clear this flag
		// instead of returning to the main menu.
		MenuScreen.pendingExit = true;
	}
}
