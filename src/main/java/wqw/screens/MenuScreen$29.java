/*
 * Builds a three-row non-wrapping menu centered on the screen, shows it, and only then sets
 * pendingExit.
 */
package wqw.screens;

// Opens the three-row form menu in the middle of the screen and marks an exit as pending
public final class MenuScreen$29 extends Action {
	public final MenuScreen owner;
	
	public MenuScreen$29(final MenuScreen owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void perform() {
		// Its close action passes true to Game.show, unlike the other menus.
		MenuScreen.setDialogMenu(owner, new Menu(owner.screenWidth / 2 - 60, (owner.screenHeight - 18 - 57) / 2, 120, new Action() {
			public void perform() {
				Game.show(Game.mainMenu, true);
			}
		}));
		
		MenuScreen.getFormMenu(owner).wrapping = false;
		MenuScreen.getFormMenu(owner).add(MenuScreen.getFormMenuFirstItem(owner));
		MenuScreen.getFormMenu(owner).add(MenuScreen.getFormMenuSecondItem(owner));
		MenuScreen.getFormMenu(owner).add(MenuScreen.getFormMenuThirdItem(owner));
		
		MenuScreen.getFormMenu(owner).focusedRows = new int[] {1};
		Game.show(MenuScreen.getFormMenu(owner), false);
		// Set after showing; the left and account menus' close actions check and clear this flag
		// instead of returning to the main menu.
		MenuScreen.pendingExit = true;
	}
}
