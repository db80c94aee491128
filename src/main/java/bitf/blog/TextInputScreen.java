package bitf.blog;

/**
 * Shows the buddy list with a type-to-filter field. The list starts selected. The first printable
 * key adds the text field and focuses it, and while editing, keys 12, 13 and 16 go to the list and
 * are consumed. After the base class handles the keys, an emptied field is removed and the list
 * focused again, and any change of text filters the list.
 */
public final class TextInputScreen extends BaseForm {
	BuddyList editor;
	String text;
	private boolean editing;
	private final TextInput inputField;
	String label;

	public TextInputScreen(String label) {
		this.label = label;
		locked = true;
		editor = AppState.instance.buddyScreen.buddyList;
		inputField = new TextInput();
		inputField.navBlocked = true;
		inputField.setBounds(0, screenHeight - AppState.bottomMargin
				- AppState.rowHeight - 11, screenWidth - 6,
				AppState.rowHeight + 6);
		title = Strings.getInputTitle();
		addItem(editor);
		editor.setEnabled(true);
		selectItem(editor);
		leftCommand = new ActionCommand(Strings.getOkText(),
				new PickOkListener(this));
		rightCommand = new ActionCommand(Strings.getCancelText(),
				new PickCancelListener(this));
	}

	public final boolean handleKeys(boolean pressed[], boolean released[],
			int keys[]) {
		// Typing a printable character opens the filter field.
		if(keys[0] > 32 && !editing) {
			inputField.setText("");
			addItem(inputField);
			selectItem(inputField);
			editing = true;
		}
		String oldText = "";
		if(editing) {
			if (pressed[12]) {
				// Each handled key is cleared so the base class does not act on it as well.
				pressed[12] = false;
				editor.handleKey(12);
			} else if (pressed[13]) {
				pressed[13] = false;
				editor.handleKey(13);
			} else if (pressed[16]) {
				pressed[16] = false;
				editor.handleKey(16);
			}
		    // The text is taken before the base class runs, so an edit can be detected afterwards.
		    oldText = inputField.getText();
		}
		super.handleKeys(pressed, released, keys);
		if (editing) {
			// Deleting the last character ("a" to "") removes the field and, since the text
			// changed, also filters with "".
			if(inputField.getText().equals("")) {
				selectItem(editor);
				removeItem(inputField);
				editing = false;
			}
			if (!inputField.getText().equals(oldText))
				editor.filter(inputField.getText());
		}
		// Always returns false, whatever was handled.
		return false;
	}
}
