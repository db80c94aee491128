/*
 * The start screen: links to the login form and to the registration form, and Exit, which closes
 * it. The login form asks for the email and the password; OK (left soft key) logs in with them,
 * Back closes it. Opening the login form ends the session open before (the login starts its own);
 * opening the registration form opens a session without login for it.
 */
package bitf.blog;

public final class ListScreen extends EditScreen implements ActionListener
{
  private final Link loginLink;
  private final Link registerLink;
  TextInput emailInput;
  TextInput passwordInput;

  public ListScreen()
  {
    title = "T50M";
    (loginLink = new Link(Strings.loginLabel(), leftMargin + 15, nextY, contentWidth - 15, AppState.rowHeight + 4)).listener = this;
    addItem(loginLink);
    (registerLink = new Link(Strings.registerLabel(), leftMargin + 15, nextY, contentWidth - 15, AppState.rowHeight + 4)).listener = this;
    addItem(registerLink);
    rightCommand = new ActionCommand(Strings.exitLabel(), new ShowListAction(this));
    selectItem(loginLink);
  }

  public final void onAction(InputBase item)
  {
    EditScreen form;
    if(item.equals(loginLink))
    {
      Network.disconnect();
      form = new EditScreen();
      form.title = Strings.loginLabel();
      form.addItem(new TextItem(Strings.emailLabel(), form.leftMargin + 15, form.nextY, form.contentWidth, AppState.rowHeight + 2));
      (emailInput = new TextInput()).setBounds(form.leftMargin + 15, form.nextY, form.contentWidth - 20, AppState.rowHeight + 4);
      form.addItem(emailInput);
      form.addItem(new TextItem(Strings.passwordLabel(), form.leftMargin + 15, form.nextY, form.contentWidth, AppState.rowHeight + 2));
      (passwordInput = new TextInput()).setBounds(form.leftMargin + 15, form.nextY, form.contentWidth - 20, AppState.rowHeight + 4);
      passwordInput.setInputMode(2);
      form.addItem(passwordInput);
      form.selectItem(emailInput);
      form.leftCommand = new ActionCommand(Strings.okCommand(), new ValidateAndConnectAction(this, passwordInput, form, emailInput));
    }
    else
    {
      form = new AccountForm();
      AppState.instance.connect(null, null, null, null);
    }
    form.rightCommand = new ActionCommand(Strings.backCommand(), new ShowDisplayAction(this, form));
    AppState.instance.pushScreen(form);
  }
}
