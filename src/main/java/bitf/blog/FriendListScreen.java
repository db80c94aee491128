package bitf.blog;

/**
 * Adds or removes a friend for the named user.
 */
final class FriendListScreen extends Screen implements ActionListener {

	public FriendListScreen(AppState appstate, String s) {
		mainScreen = appstate;
		friendName = s;
		title = (new StringBuffer()).append(s).append(" ").toString();
		Dialogs
				.addLabel(
						this,
						(new StringBuffer())
								.append(s)
								.append(Strings.getFriendsHeader()).toString(),
						-1, contentX + 15, contentY, contentWidth - 15);
		Dialogs.addSpacer(this, -1);
		groupChoice = Dialogs.addChoice(this, Strings.getGroupLabel(),
				appstate.ui.list.getGroups(), -1, contentWidth - 15);
		friendField = Dialogs.addTextInput(this, Strings.getFriendNameLabel(),
				null, -1, 0);
		Dialogs.addRowBreak(this, -1);
		// The name field starts as the selected group, or "Friends" when there are no groups.
		if (groupChoice.items == null || groupChoice.items.length == 0)
			friendField.setText("Friends");
		else
			friendField.setText(groupChoice.getSelected());
		groupChoice.listener = new ChoiceListener(this);
		addButton = Dialogs.addButton(this, Strings.getAddText(), -1,
				this, contentX + 15, contentY, contentWidth - 15);
		removeButton = Dialogs.addButton(this, Strings.getRemoveText(),
				-1, this, contentX + 15, contentY, contentWidth - 15);
		Dialogs.addButton(this, Strings.getCloseText(), -1, this,
				contentX + 15, contentY, contentWidth - 15);
		focus(addButton);
	}

	public final void onAction(Widget widget) {
		if (widget.equals(addButton)) {
			// An empty name does nothing and the screen stays unchanged.
			if (friendField.getText().equals(""))
				return;
			Group group = new Group(friendName, Strings.getDefaultGroup(),
					0, "", 0, 0);
			// The friend goes into the local list before the server call, so the list refreshes at
			// once.
			mainScreen.ui.list.getBuddies().put(friendField.getText(), group);
			mainScreen.ui.list.refresh();
			DataStore.setFriend(friendName, true, friendField.getText());
		} else if (widget.equals(removeButton))
			DataStore.setFriend(friendName, false, "");
		AppState.instance.showScreen(this);
	}

	private Button addButton;
	private Button removeButton;
	Choice groupChoice;
	private TextInput friendField;
	private AppState mainScreen;
	private String friendName;
}
