/*
 * Closes the InfoScreen it holds through the display when executed.
 */
package bitf.blog;

final class CloseInfoAction implements Action {
    private InfoScreen owner;
    
    CloseInfoAction(InfoScreen owner) {
        this.owner = owner;
    }
    
    public final void execute() {
        AppState.instance.closeScreen(owner);
    }
}
