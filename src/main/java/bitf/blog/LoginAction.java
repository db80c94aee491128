/*
 * Lowercases the account field in place and shows the progress indicator. It then writes four
 * field texts into a MessageRecord and queues it with Network.send. The order is username, email,
 * password, confirmation, and the receiver must read them in that order.
 */
package bitf.blog;

final class LoginAction implements Action {
    private AccountForm owner;
    
    LoginAction(AccountForm owner) {
        this.owner = owner;
    }
    
    public final void execute() {
        owner.accountField.setText(owner.accountField.getText().toLowerCase());
        AppState.dismiss();
        String username = owner.accountField.getText();
        String email = owner.emailField.getText();
        String password = owner.passwordField.getText();
        String confirmPassword = owner.confirmField.getText();
        MessageRecord msg = new MessageRecord(198, 1);
        ActionCommand.writeString(username, msg);
        ActionCommand.writeString(email, msg);
        ActionCommand.writeString(password, msg);
        ActionCommand.writeString(confirmPassword, msg);
        Network.send(msg);
    }
}
