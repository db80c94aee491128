package bitf.blog;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import bitf.blog.Console;
import platform.DisplayLookup;
import bitf.blog.MidletHost;

public final class LogForm extends Form implements CommandListener {
	private LogForm() {
		super("Logger");
		addCommand(new Command("C", Command.CANCEL, 0));
		setCommandListener(this);
	}

	/**
	 * Built lazily on first call. There is no synchronization.
	 */
	public static LogForm getInstance() {
		if (instance == null) {
			instance = new LogForm();
		}
		return instance;
	}

	public final void commandAction(Command command, Displayable displayable) {
		// Console gets the command first. Only when it returns false is the current display
		// given back to the app's canvas.
		if (Console.handleCommand(this, command, displayable)) {
			return;
		} else {
			DisplayLookup.forMidlet((MidletHost) null).setCurrent(AppState.instance);
			return;
		}
	}

	private static LogForm instance;
}
