/*
 * Settings form with list boxes for theme, language, font size and mode, plus a change-password
 * link. Initial selections come from Preferences, and the OK command runs SaveSettingsAction.
 * Theme, font size and mode have change actions; language gets none here.
 */
package bitf.blog;

public final class SettingScreen extends EditScreen implements ActionListener
{
    Choice themeChoice;
    Choice languageChoice;
    Choice fontSizeChoice;
    Choice modeChoice;
    private Link changePasswordCommand;

    public SettingScreen()
    {
        this.title = "Setting";

        this.themeChoice = Dialogs.addListBox(this, Strings.themeTitle(), new String[] { "Blue", "Green", "Pink" }, -1, 100);
        this.languageChoice = Dialogs.addListBox(this, Strings.languageTitle(), new String[] { "English", "Tieng Viet khong dau", "Tiếng Việt có dấu" }, -1, 100);
        this.fontSizeChoice = Dialogs.addListBox(this, Strings.fontSizeTitle(), new String[] { "1", "2", "3", "4", "5", "6", "7" }, -1, 100);
        this.modeChoice = Dialogs.addListBox(this, Strings.modeTitle(), new String[] { Strings.modeOne(), Strings.modeTwo() }, -1, 100);
        this.changePasswordCommand = Dialogs.addLink(this, Strings.passwordLabel(), -1, this, this.leftMargin + 15, this.nextY, this.contentWidth - 15);

        this.themeChoice.changeAction = new ThemeChangeAction(this);
        this.fontSizeChoice.changeAction = new FontSizeChangeAction(this);

        // Mode's index is assigned before its change action is attached, while theme and font size
        // get their indexes after theirs.
        this.modeChoice.selectedIndex = Preferences.getModeIndex();

        this.modeChoice.changeAction = new ModeChangeAction(this);

        this.themeChoice.selectedIndex = Preferences.getThemeIndex();
        this.languageChoice.selectedIndex = Preferences.getLanguageIndex();
        this.fontSizeChoice.selectedIndex = Preferences.getFontSizeIndex();
        this.middleCommand = new ActionCommand(Strings.okCommand(), new SaveSettingsAction(this));

        this.selectItem(this.themeChoice);
        this.layoutItems();
    }

    public final void onAction(InputBase item)
    {
        // Builds the change-password form from scratch with three fields for the old, new and
        // confirmed password. Back runs CloseAction with both screens, and OK runs
        // ConfirmChangeAction with all three fields.
        if (item.equals(this.changePasswordCommand)) {
            EditScreen form = new EditScreen();
            form.title = "Change password";

            TextInput oldPw = Dialogs.addTextField(form, Strings.oldPasswordLabel(), null, -1, 2);
            TextInput newPw = Dialogs.addTextField(form, Strings.newPasswordLabel(), null, -1, 2);
            TextInput cfmPw = Dialogs.addTextField(form, Strings.confirmPasswordLabel(), null, -1, 2);

            form.rightCommand = new ActionCommand(Strings.backCommand(), new CloseAction(this, form));
            // OK on the left soft key, as the login form has it: a focused field's own middle command
            // (its editor) would stand in for the form's
            form.leftCommand = new ActionCommand(Strings.okCommand(), new ConfirmChangeAction(this, oldPw, form, newPw, cfmPw));

            form.selectItem(oldPw);
            form.layoutItems();

            // The settings screen is closed first, then the password form is pushed and the
            // display refreshed.
            AppState.instance.closeScreen(this);
            AppState.instance.pushScreen(form);
            AppState.instance.refresh();
        }
    }
}
