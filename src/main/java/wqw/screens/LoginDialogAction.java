/*
 * Opens the type 6 login dialog, whose Yes action checks that user and password are filled, saves
 * them with the remember flag and connects.
 */
package wqw.screens;

// Login dialog: checks the fields, saves the credentials and connects
public final class LoginDialogAction extends Action {

	public LoginDialogAction(final MenuScreen owner) {
		super();
	}
	
	@Override
	public void run() {
		// While the main menu has a selected entry, only a loading message is shown and no dialog
		// opens.
		if(Game.mainMenu.selectedEntry != null) {
            Game.mainMenu.panel.showMessage(Strings.getInstance().loading);
			return;
		}
		
		Game.showDialog(Strings.getInstance().dialogTitle, new String[] {Strings.getInstance().yesLabel, Strings.getInstance().noLabel}, new Action[] {new Action() {
			@Override
			public void run() {
				// Reads the fields that DialogScreen type 6 stored in Game; null or empty input
				// raises an alert and stops before anything is saved.
				if(Game.firstInput.value == null || Game.firstInput.value.length() <= 0) {
					Game.showNotice(Strings.getInstance().userNameMissingText, 5);
					return;
				}
				if(Game.secondInput.value == null || Game.secondInput.value.length() <= 0) {
					Game.showNotice(Strings.getInstance().passwordMissingText, 5);
					return;
				}
				Game.showWaiting(Strings.getInstance().connecting);
				
				Login.save(Game.firstInput.value, Game.secondInput.value, Game.checkBox.checked, Game.userName);
                
				// A checked box passes 1 as the third argument, otherwise 2; every other argument
				// is the same.
				if(Game.checkBox.checked) {
					Network.login(
							Game.firstInput.value,
							Game.secondInput.value,
							1,
							Game.hosts[Game.hostIndex],
							Game.ports[Game.portIndex],
							"2.1",
							1);
				} else {
					Network.login(
							Game.firstInput.value,
							Game.secondInput.value,
							2,
							Game.hosts[Game.hostIndex],
							Game.ports[Game.portIndex],
							"2.1",
							1);
				}
			}
		}, Game.dismissAction}, 6);
	}

}
