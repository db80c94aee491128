package bitf.blog;

/**
 * Checks a login form before connecting. The password is checked first, so with both fields empty
 * the focus goes to it; then an empty email gets the focus. Only with both filled does it connect,
 * passing null for the last two arguments, and close the form. The list screen argument is not
 * kept.
 */
final class ValidateAndConnectAction implements Action {

	public final void execute() {
		if (passwordInput.getText().equals("")) {
			alertScreen.selectItem(passwordInput);
			return;
		}
		if (emailInput.getText().equals("")) {
			alertScreen.selectItem(emailInput);
			return;
		} else {
			AppState.instance.connect(emailInput.getText(), passwordInput
					.getText(), null, null);
			AppState.instance.closeScreen(alertScreen);
			return;
		}
	}

	private final TextInput passwordInput;
	private final EditScreen alertScreen;
	private final TextInput emailInput;

	ValidateAndConnectAction(ListScreen listScreen, TextInput passwordInput,
			EditScreen alertScreen, TextInput emailInput) {
		this.passwordInput = passwordInput;
		this.alertScreen = alertScreen;
		this.emailInput = emailInput;
	}
}
