/*
 * Closes the InfoScreen it holds through the display when executed.
 */
package bitf.blog;

final class BpCloseAction implements Action {
    private InfoScreen owner;
    
    BpCloseAction(InfoScreen owner0) {
        owner = owner0;
    }
    
    public final void execute() {
        AppState.instance.showScreen(owner);
    }
}
