/*
 * Closes the InfoScreen it holds through the display when executed.
 */
package bitf.blog;

final class CloseInfoAction implements Action {
    private InfoScreen owner;
    
    CloseInfoAction(InfoScreen owner0) {
        owner = owner0;
    }
    
    public final void execute() {
        AppState.instance.closeScreen(owner);
    }
}
