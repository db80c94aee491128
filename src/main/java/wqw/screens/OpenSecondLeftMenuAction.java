/*
 * Builds a six-row bottom-left menu from items shared with the other menus, with the same
 * pendingExit-aware close action as the eight-row left menu.
 */
package wqw.screens;

// Opens the six-row menu in the bottom-left corner
public final class OpenSecondLeftMenuAction extends Action {
	public final MenuScreen owner;
	
	public OpenSecondLeftMenuAction(final MenuScreen owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// 114 is six 19-pixel rows, so on a 320-pixel screen the top lands at 320 - 18 - 114 - 4 =
		// 184, leaving the same gap below as the other bottom menus.
		MenuScreen.setMenu(owner, new Menu(0, owner.height - 18 - 114 - 4, 120, new Action() {
			public void run() {
				if(!MenuScreen.pendingExit) {
					Game.show(Game.mainMenu, false);
					return;
				}
				MenuScreen.pendingExit = false;
			}
		}));
		
		MenuScreen.getMenu(owner).add(MenuScreen.getSecondLeftMenuFirstItem(owner));
		MenuScreen.getMenu(owner).add(MenuScreen.getSecondLeftMenuSecondItem(owner));
		MenuScreen.getMenu(owner).add(MenuScreen.getLeftMenuSixthItem(owner));
		MenuScreen.getMenu(owner).add(MenuScreen.getLeftMenuSeventhItem(owner));
		MenuScreen.getMenu(owner).add(MenuScreen.getRightMenuFourthItem(owner));
		MenuScreen.getMenu(owner).add(MenuScreen.getRightMenuSeventhItem(owner));
		
		MenuScreen.getMenu(owner).dividerRows = new int[] {2, 5};
		Game.show(MenuScreen.getMenu(owner), false);
	}
}
