/*
 * Shows the debug log form (LogForm) in place of the app's canvas; its command brings the canvas
 * back.
 */
package bitf.blog;

import platform.DisplayLookup;

final class ShowLogAction implements Action {

	public final void execute() {
		DisplayLookup.forMidlet(T50MMidlet.instance).setCurrent(LogForm.getInstance());
	}
}
