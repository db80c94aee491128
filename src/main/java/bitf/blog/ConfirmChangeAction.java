/*
 * Checks a change-password form, then sends it. An empty old field is refocused, and a mismatched
 * or empty new pair is cleared and refocused. Otherwise both values go through Codec.encode into
 * one record, and the screen closes behind a loading indicator.
 */
package bitf.blog;

final class ConfirmChangeAction implements Action {
	private final TextInput oldPassword;
	private final EditScreen screen;
	private final TextInput newPassword;
	private final TextInput confirmPassword;

	ConfirmChangeAction(SettingScreen settingScreen, TextInput oldPassword, EditScreen screen, TextInput newPassword, TextInput confirmPassword) {
		this.oldPassword = oldPassword;
		this.screen = screen;
		this.newPassword = newPassword;
		this.confirmPassword = confirmPassword;
	}

	public final void execute() {
		if(this.oldPassword.getText().equals("")) {
			this.screen.selectItem(this.oldPassword);
		} else {
			// Either new field being empty rejects the pair; both are wiped so they are typed
			// again.
			if(!this.newPassword.getText().equals(this.confirmPassword.getText()) || this.newPassword.getText().equals("") || this.confirmPassword.getText().equals("")) {
				this.newPassword.setText("");
				this.confirmPassword.setText("");
				this.screen.selectItem(this.newPassword);
				return;
			}

			String oldText = this.oldPassword.getText();
			String newText = this.newPassword.getText();
			MessageRecord record;
			// The old value is written first and the new one second, in a single record.
			ActionCommand.writeString(Codec.encode(oldText), record = new MessageRecord(182, 1));
			ActionCommand.writeString(Codec.encode(newText), record);
			Network.send(record);
			AppState.dismiss();
			AppState.instance.closeScreen(this.screen);
		}
	}
}
