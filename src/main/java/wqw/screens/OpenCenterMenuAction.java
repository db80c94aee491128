/*
 * Builds a five-row menu centered on the screen that returns to the main menu when closed.
 */
package wqw.screens;

// Opens the five-row menu in the middle of the screen
public final class OpenCenterMenuAction extends Action {
	public final MenuScreen owner;
	
	public OpenCenterMenuAction(final MenuScreen owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// Subtracting half the 120-pixel width centers it horizontally; vertically it centers the
		// 95-pixel body, five 19-pixel rows, in the space above 18 pixels, so a 320-pixel screen
		// gives y = 207 / 2 = 103.
		MenuScreen.setMenu(owner, new Menu(owner.width / 2 - 60, (owner.height - 18 - 95) / 2, 120, new Action() {
			public void run() {
				Game.show(Game.mainMenu, false);
			}
		}));
		
		MenuScreen.getMenu(owner).add(MenuScreen.getCenterMenuFirstItem(owner));
		MenuScreen.getMenu(owner).add(MenuScreen.getCenterMenuSecondItem(owner));
		MenuScreen.getMenu(owner).add(MenuScreen.getCenterMenuThirdItem(owner));
		MenuScreen.getMenu(owner).add(MenuScreen.getCenterMenuFourthItem(owner));
		MenuScreen.getMenu(owner).add(MenuScreen.getCenterMenuFifthItem(owner));
		
		MenuScreen.getMenu(owner).dividerRows = new int[] {2, 4};
		Game.show(MenuScreen.getMenu(owner), false);
	}
}
