package bitf.blog;

final class AddItemAction
        implements Action
{
    final TextBox2 owner;

    AddItemAction(TextBox2 t)
    {
        this.owner = t;
    }

    public final void execute()
    {
        TextInput ti = new TextInput("", 150, 0);
        ti.setBounds(this.owner.x, this.owner.y, this.owner.width, this.owner.height);
        ti.setText(TextBox2.getText(this.owner));
        ti.parent = this.owner.parent;
        ti.setupCommands(new RemoveItemHandler(this, ti));
        ti.enableDictionary(true);
        ti.enterEditing(true);
        this.owner.parent.items.setElementAt(ti, this.owner.parent.items.indexOf(this.owner));
    }
}
