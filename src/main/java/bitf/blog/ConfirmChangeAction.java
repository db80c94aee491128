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

	ConfirmChangeAction(SettingScreen settingScreen, TextInput textInput, EditScreen editScreen, TextInput textInput2, TextInput textInput3) {
		this.oldPassword = textInput;
		this.screen = editScreen;
		this.newPassword = textInput2;
		this.confirmPassword = textInput3;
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

			String var2 = this.oldPassword.getText();
			String var1 = this.newPassword.getText();
			MessageRecord var3;
			// The old value is written first and the new one second, in a single record.
			ActionCommand.writeString(Codec.encode(var2), var3 = new MessageRecord(182, 1));
			ActionCommand.writeString(Codec.encode(var1), var3);
			Network.send(var3);
			AppState.dismiss();
			AppState.instance.closeScreen(this.screen);
		}
	}
}
