/*
 * Swaps an EditableRow for an editable TextInput in place. The input takes the row's bounds, text
 * and parent, and sits at the row's index in the parent's item list until RemoveItemHandler swaps
 * the row back.
 */
package bitf.blog;

final class AddItemAction
        implements Action
{
    final EditableRow owner;

    AddItemAction(EditableRow owner)
    {
        this.owner = owner;
    }

    public final void execute()
    {
        TextInput input = new TextInput("", 150, 0);
        input.setBounds(this.owner.x, this.owner.y, this.owner.width, this.owner.height);
        input.setText(EditableRow.getText(this.owner));
        input.parent = this.owner.parent;
        // The handler keeps this action so it can reach owner when editing ends.
        input.setupCommands(new RemoveItemHandler(this, input));
        input.enableDictionary(true);
        input.enterEditing(true);
        // Replacing at the row's own index keeps item order. If owner is not in the list, indexOf
        // gives -1 and setElementAt throws.
        this.owner.parent.items.setElementAt(input, this.owner.parent.items.indexOf(this.owner));
    }
}
