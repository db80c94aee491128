/*
 * The answer to the marked-items form's cancel menu: the first option (Save) keeps the text under
 * the marked-items key before the form closes, the second (Discard) only closes it.
 */
package bitf.blog;

final class MenuChoiceListener implements Actionable {
	private final TextInput editor;
	private final EditScreen form;

	MenuChoiceListener(MenuOpenAction action, TextInput editor, EditScreen form) {
		this.editor = editor;
		this.form = form;
	}

	public final void onMenuAction(String label) {
		if (label.equals(Strings.firstOption()))
			Storage.store(DataKeys.searchKey, editor.getText().trim().toLowerCase());
		AppState.instance.closeScreen(form);
	}
}
