/*
 * Builds the eight-row menu at the bottom-left corner from the owner's item getters, stores it on
 * the owner and shows it.
 */
package wqw.screens;

// Opens the eight-row menu in the bottom-left corner
public final class OpenLeftMenuAction extends Action {
	public final MenuScreen owner;
	
	public OpenLeftMenuAction(final MenuScreen owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// The 152-pixel body is eight 19-pixel rows, as in the account menu, with 18 plus 4 pixels
		// kept below it: a 320-pixel screen puts the top at y = 146.
		MenuScreen.setMenu(owner, new Menu(0, owner.height - 18 - 152 - 4, 120, new Action() {
			public void run() {
				// While pendingExit is set, closing only clears the flag instead of returning to
				// the main menu.
				if(!MenuScreen.pendingExit) {
					Game.show(Game.mainMenu, false);
					return;
				}
				MenuScreen.pendingExit = false;
			}
		}));
		
		MenuScreen.getMenu(owner).add(MenuScreen.getLeftMenuFirstItem(owner));
		MenuScreen.getMenu(owner).add(MenuScreen.getLeftMenuSecondItem(owner));
		MenuScreen.getMenu(owner).add(MenuScreen.getLeftMenuThirdItem(owner));
		MenuScreen.getMenu(owner).add(MenuScreen.getLeftMenuFourthItem(owner));
		MenuScreen.getMenu(owner).add(MenuScreen.getLeftMenuFifthItem(owner));
		MenuScreen.getMenu(owner).add(MenuScreen.getLeftMenuSixthItem(owner));
		MenuScreen.getMenu(owner).add(MenuScreen.getLeftMenuSeventhItem(owner));
		MenuScreen.getMenu(owner).add(MenuScreen.getLeftMenuEighthItem(owner));
		
		MenuScreen.getMenu(owner).dividerRows = new int[] {4, 7};
		Game.show(MenuScreen.getMenu(owner), false);
	}
}
