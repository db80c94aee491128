/*
 * Sends the text "vhn pass" followed by the account field's current text through the display, with
 * the MIDlet and two null arguments.
 */
package bitf.blog;

final class VhnPassAction implements Action {
    private AccountForm owner;
    
    VhnPassAction(AccountForm owner) {
        this.owner = owner;
    }
    
    public final void execute() {
        AppState.instance.sendCommand("vhn pass " + owner.accountField.getText(), T50MMidlet.instance, null, null);
    }
}
