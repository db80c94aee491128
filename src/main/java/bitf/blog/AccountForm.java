/*
 * The registration form: account, email, password and its confirmation, which the left soft key
 * (Register) sends to the server, then two links: Share, whose menu hands an invitation to the
 * phone by SMS or e-mail, and the password recovery, which hands the phone the SMS command
 * "vhn pass <account>".
 */
package bitf.blog;

public final class AccountForm extends EditScreen implements ActionListener, Actionable
{
  TextInput accountField;
  TextInput emailField;
  TextInput passwordField;
  TextInput confirmField;
  private final Link shareLink;
  private final Link recoverLink;

  public AccountForm()
  {
    title = Strings.registerLabel();
    String[] labels = { Strings.accountLabel(), Strings.emailLabel(), Strings.passwordLabel(), Strings.confirmPasswordLabel() };
    TextInput[] fields = new TextInput[labels.length];
    for(int i = 0; i < labels.length; i++)
    {
      addItem(new TextItem(labels[i], leftMargin + 15, nextY, contentWidth, AppState.rowHeight + 2));
      fields[i] = new TextInput();
      fields[i].setBounds(leftMargin + 15, nextY, contentWidth - 20, AppState.rowHeight + 4);
      fields[i].setInputMode(i < 2 ? 0 : 2);
      addItem(fields[i]);
    }
    accountField = fields[0];
    emailField = fields[1];
    passwordField = fields[2];
    confirmField = fields[3];
    addItem(new TextItem("", leftMargin, nextY, contentWidth, 10));
    (shareLink = new Link(Strings.shareLabel(), leftMargin + 15, nextY, contentWidth - 15, AppState.rowHeight + 4)).listener = this;
    addItem(shareLink);
    (recoverLink = new Link(Strings.recoverLabel(), leftMargin + 15, nextY, contentWidth - 15, AppState.rowHeight + 4)).listener = this;
    addItem(recoverLink);
    leftCommand = new ActionCommand(Strings.registerLabel(), new LoginAction(this));
    selectItem(accountField);
  }

  public final void onAction(InputBase item)
  {
    if(item.equals(shareLink))
      new ShareAction(this).execute();
    else if(item.equals(recoverLink))
      new VhnPassAction(this).execute();
  }

  public final void onMenuAction(String label)
  {
    String text = Strings.shareText() + accountField.getText();
    if(label.equals(Strings.firstShareOption()))
      AppState.instance.sendCommand(text, T50MMidlet.instance, null, null);
    else if(label.equals(Strings.secondShareOption()))
      AppState.instance.sendCommand(text, T50MMidlet.instance, null, "mailto");
  }
}
