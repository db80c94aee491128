/*
 * Builds a two-row menu at the bottom-right corner, reusing the left menu's fifth item.
 */
package wqw.screens;

// Opens the two-row menu in the bottom-right corner
public final class OpenShortRightMenuAction extends Action {
	public final MenuScreen owner;
	
	public OpenShortRightMenuAction(final MenuScreen owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// x = screenWidth - 121 puts the 120-wide menu one pixel from the right edge; 38 is two
		// 19-pixel rows.
		MenuScreen.setMenu(owner, new Menu(owner.width - 121, owner.height - 18 - 38 - 4, 120, new Action() {
			public void run() {
				Game.show(Game.mainMenu, false);
			}
		}));
		
		MenuScreen.getMenu(owner).add(MenuScreen.getLeftMenuFifthItem(owner));
		MenuScreen.getMenu(owner).add(MenuScreen.getShortRightMenuSecondItem(owner));
		
		MenuScreen.getMenu(owner).dividerRows = new int[] {1};
		Game.show(MenuScreen.getMenu(owner), false);
	}
}
