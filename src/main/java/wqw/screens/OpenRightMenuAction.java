/*
 * Builds the eight-row bottom-right menu from the owner's right-menu getters, mirroring the left
 * one.
 */
package wqw.screens;

// Opens the eight-row menu in the bottom-right corner
public final class OpenRightMenuAction extends Action {
	public final MenuScreen owner;
	
	public OpenRightMenuAction(final MenuScreen owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// x = screenWidth - 121 leaves a one-pixel gap at the right edge and y matches the left
		// eight-row menu, so both align. Closing always returns to the main menu; pendingExit is
		// not checked here.
		MenuScreen.setMenu(owner, new Menu(owner.width - 121, owner.height - 18 - 152 - 4, 120, new Action() {
			public void run() {
				Game.show(Game.mainMenu, false);
			}
		}));
		
		MenuScreen.getMenu(owner).add(MenuScreen.getRightMenuFirstItem(owner));
		MenuScreen.getMenu(owner).add(MenuScreen.getRightMenuSecondItem(owner));
		MenuScreen.getMenu(owner).add(MenuScreen.getRightMenuThirdItem(owner));
		MenuScreen.getMenu(owner).add(MenuScreen.getRightMenuFourthItem(owner));
		MenuScreen.getMenu(owner).add(MenuScreen.getRightMenuFifthItem(owner));
		MenuScreen.getMenu(owner).add(MenuScreen.getRightMenuSixthItem(owner));
		MenuScreen.getMenu(owner).add(MenuScreen.getRightMenuSeventhItem(owner));
		MenuScreen.getMenu(owner).add(MenuScreen.getRightMenuEighthItem(owner));
		
		// Same marked rows as the left eight-row menu.
		MenuScreen.getMenu(owner).dividerRows = new int[] {4, 7};
		Game.show(MenuScreen.getMenu(owner), false);
	}
}
