package bitf.blog;

final class RemoveItemHandler implements ActionListener
{
    private AddItemAction action;
    private final TextInput input;

    RemoveItemHandler(AddItemAction a, TextInput t)
    {
        this.action = a;
        this.input = t;
    }

    public final void onAction(InputBase i)
    {
        this.action.owner.setValue(input.getText());

        this.action.owner.parent.items.setElementAt(this.action.owner, this.action.owner.parent.items.indexOf(this.input));

        this.action.owner.screen.removeItem(this.action.owner);
    }
}
