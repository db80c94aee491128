/*
 * Builds the bottom-left account menu, whose row count depends on the nickname and login state:
 * optional rows are counted first so the height fits, then inserted between the fixed top row and
 * the four fixed bottom rows.
 */
package wqw.screens;

// Opens the account menu — the item count depends on the account state
public final class OpenAccountMenuAction extends Action {
	public final MenuScreen owner;
	
	public OpenAccountMenuAction(final MenuScreen owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void run() {
		int itemCount = 5;
		boolean showRegister = false;
		boolean showSwitch = false;
		boolean showNameRow = false;
		
		// Register and the name row exclude each other, one needing a nickname not starting with
		// "£" and the other one that does, so at most seven rows show.
		if(!owner.nickname.startsWith("£") && !owner.accounts.isRegistered(owner.nickname)) {
			itemCount++;
			showRegister = true;
		}
		if(Game.hasAccount && !Game.userName.equals(Game.mainMenu.nickname)) {
			itemCount++;
			showSwitch = true;
		}
		if(owner.nickname.startsWith("£")) {
			itemCount++;
			showNameRow = true;
		}
		
		MenuScreen.setMenu(owner, new Menu(0, owner.height - 18 - 19 * itemCount - 4, 100, new Action() {
			public void run() {
				// needsLogin takes priority and opens the login screen; otherwise, while
				// pendingExit is set, closing only clears it.
				if(owner.needsLogin) {
					Game.show(Game.startScreen, false);
					return;
				}
				if(!MenuScreen.pendingExit) {
					Game.show(Game.mainMenu, false);
					return;
				}
				if(MenuScreen.pendingExit) {
					MenuScreen.pendingExit = false;
				}
			}
		}));
		
		MenuScreen.getMenu(owner).add(MenuScreen.getAccountMenuTopItem(owner));
		if(showRegister) {
			MenuScreen.getMenu(owner).add(MenuScreen.getRegisterItem(owner));
		}
		if(showSwitch) {
			MenuScreen.getMenu(owner).add(MenuScreen.getSwitchItem(owner));
		}
		if(showNameRow) {
			MenuScreen.getMenu(owner).add(MenuScreen.getNameRowItem(owner));
		}
		MenuScreen.getMenu(owner).add(MenuScreen.getAccountMenuMiddleItem(owner));
		MenuScreen.getMenu(owner).add(MenuScreen.getLeftMenuSixthItem(owner));
		MenuScreen.getMenu(owner).add(MenuScreen.getLeftMenuSeventhItem(owner));
		MenuScreen.getMenu(owner).add(MenuScreen.getAccountMenuBottomItem(owner));
		
		// Optional rows go above the last four, so counting from the end keeps these marks on the
		// same items: with five rows they are 2 and 4.
		MenuScreen.getMenu(owner).dividerRows = new int[] {itemCount - 3, itemCount - 1};
		Game.show(MenuScreen.getMenu(owner), false);
	}
}
