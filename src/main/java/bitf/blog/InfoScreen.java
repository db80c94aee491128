/*
 * The message box of AppState.showMessage: the text, scrollable, and OK to close it.
 */
package bitf.blog;

final class InfoScreen extends EditScreen
{
  private ScrollArea text;

  InfoScreen(String message)
  {
    title = Strings.messageTitle();
    text = new ScrollArea(leftMargin, nextY, contentWidth, screenHeight - nextY - 3);
    addItem(text);
    text.setText(message);
    middleCommand = new ActionCommand(Strings.okCommand(), new CloseInfoAction(this));
    selectItem(text);
  }
}
