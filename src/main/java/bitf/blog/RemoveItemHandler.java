/*
 * Ends the in-place edit begun by AddItemAction. It writes the input's text back to the row and
 * puts the row back at the input's index in the parent's list, then removes the row from its
 * screen.
 */
package bitf.blog;

final class RemoveItemHandler implements ActionListener
{
    private AddItemAction action;
    private final TextInput input;

    RemoveItemHandler(AddItemAction action, TextInput input)
    {
        this.action = action;
        this.input = input;
    }

    public final void onAction(InputBase item)
    {
        this.action.owner.setValue(input.getText());

        this.action.owner.parent.items.setElementAt(this.action.owner, this.action.owner.parent.items.indexOf(this.input));

        this.action.owner.screen.removeItem(this.action.owner);
    }
}
