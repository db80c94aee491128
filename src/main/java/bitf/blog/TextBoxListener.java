/*
 * Commands of the platform editor a TextInput opens: OK copies the edited text into the field,
 * and either command returns to the app's canvas.
 */
package bitf.blog;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import platform.DisplayLookup;

final class TextBoxListener implements CommandListener
{
  private TextInput input;
  private TextBox box;

  TextBoxListener(TextInput input, TextBox box)
  {
    this.input = input;
    this.box = box;
  }

  public final void commandAction(Command command, Displayable displayable)
  {
    if(Console.handleCommand(box, command, displayable))
      return;
    if(command.getCommandType() == Command.OK)
      input.setText(box.getString());
    DisplayLookup.forMidlet(T50MMidlet.instance).setCurrent(AppState.instance);
  }
}
