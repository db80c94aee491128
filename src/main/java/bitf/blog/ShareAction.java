/*
 * Builds the two share option labels into a Vector and shows them as a menu, passing index 0 and
 * the AccountForm as owner.
 */
package bitf.blog;

import java.util.Vector;

final class ShareAction implements Action {
    private AccountForm owner;
    
    ShareAction(AccountForm owner) {
        this.owner = owner;
    }
    
    public final void execute() {
        Vector options = new Vector();
        options.addElement(Strings.firstShareOption());
        options.addElement(Strings.secondShareOption());
        AppState.instance.showMenu(options, 0, owner);
    }
}
