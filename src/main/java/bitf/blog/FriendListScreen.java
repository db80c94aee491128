package bitf.blog;

/**
 * Lets the user add a named user as a friend under a group, or remove them. The constructor fills
 * a choice with the buddy list's group names and presets a text field to the selected group, or
 * "Friends" when there are none; changing the choice runs SetTextAction on that field. Add puts a
 * Buddy into the local buddy map, refreshes the list and sends setFriend with true; Remove sends
 * it with false. Every action but an empty add closes the screen.
 */
final class FriendListScreen extends EditScreen implements ActionListener {

	public FriendListScreen(AppState mainScreen, String friendName) {
		this.mainScreen = mainScreen;
		this.friendName = friendName;
		title = (new StringBuffer()).append(friendName).append(" ").toString();
		Dialogs
				.addLabel(
						this,
						(new StringBuffer())
								.append(friendName)
								.append(Strings.getFriendsHeader()).toString(),
						-1, leftMargin + 15, nextY, contentWidth - 15);
		Dialogs.addSpacer(this, -1);
		groupChoice = Dialogs.addListBox(this, Strings.getGroupLabel(),
				mainScreen.buddyScreen.buddyList.getGroupNames(), -1, contentWidth - 15);
		friendField = Dialogs.addTextField(this, Strings.getFriendNameLabel(),
				null, -1, 0);
		Dialogs.addEmptyText(this, -1);
		// With no groups the field starts as "Friends"; otherwise it starts with the group
		// selected.
		if (groupChoice.options == null || groupChoice.options.length == 0)
			friendField.setText("Friends");
		else
			friendField.setText(groupChoice.getSelected());
		groupChoice.changeAction = new SetTextAction(mainScreen.buddyScreen, friendField, groupChoice);
		addButton = Dialogs.addLink(this, Strings.getAddText(), -1,
				this, leftMargin + 15, nextY, contentWidth - 15);
		removeButton = Dialogs.addLink(this, Strings.getRemoveText(),
				-1, this, leftMargin + 15, nextY, contentWidth - 15);
		Dialogs.addLink(this, Strings.getCloseText(), -1, this,
				leftMargin + 15, nextY, contentWidth - 15);
		selectItem(addButton);
	}

	public final void onAction(InputBase widget) {
		if (widget.equals(addButton)) {
			// An empty field stops the add and leaves the screen open.
			if (friendField.getText().equals(""))
				return;
			Buddy buddy = new Buddy(friendName, Strings.getDefaultGroup(),
					0, "", 0, 0);
			// The map key is the group text from the field, and the value is a Buddy named after
			// the friend in the default group.
			mainScreen.buddyScreen.buddyList.getBuddies().put(friendField.getText(), buddy);
			mainScreen.buddyScreen.buddyList.refresh();
			DataStore.setFriend(friendName, true, friendField.getText());
		} else if (widget.equals(removeButton))
			DataStore.setFriend(friendName, false, "");
		// The Close link also reaches here and only closes the screen.
		AppState.instance.closeScreen(this);
	}

	private Link addButton;
	private Link removeButton;
	Choice groupChoice;
	private TextInput friendField;
	private AppState mainScreen;
	private String friendName;
}
