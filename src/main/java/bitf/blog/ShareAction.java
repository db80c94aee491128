/*
 * Builds the two share option labels into a Vector and shows them as a menu, passing index 0 and
 * the AccountForm as owner.
 */
package bitf.blog;

import java.util.Vector;

final class ShareAction implements Action {
    private AccountForm owner;
    
    ShareAction(AccountForm owner0) {
        owner = owner0;
    }
    
    public final void execute() {
        Vector v = new Vector();
        v.addElement(Strings.firstShareOption());
        v.addElement(Strings.secondShareOption());
        AppState.instance.showMenu(v, 0, owner);
    }
}
