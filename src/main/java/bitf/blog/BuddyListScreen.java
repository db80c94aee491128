/*
 * Shows the buddy list with a type-to-filter text field, saves the groups and buddies to a record
 * and loads them back, and turns menu commands into network packets and editing screens. Typing a
 * printable key adds nameField below the list, and handleKeys refilters the list each time the
 * field's text changes; the field is removed again once it is emptied. save and load share one
 * binary layout: a group count, then per group a name and a buddy count, then per buddy a name,
 * alias, user id and state. In that layout strings end with a zero byte and integers are four
 * big-endian bytes. onMenuAction and showNewBuddyForm build forms whose handlers receive this
 * screen.
 */
package bitf.blog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

public final class BuddyListScreen extends BaseForm implements Actionable {
    /**
     * Menu labels in the order they were added in the constructor; onMenuAction matches the chosen
     * label against the same Strings values.
     */
    Vector menuCommands = new Vector();
    public BuddyList buddyList;
    // terminator written after each stored string
    private static byte[] separator = new byte[1];
    /**
     * True while nameField is on the form; handleKeys adds and removes the field together with
     * this flag so the two stay in step.
     */
    private boolean editing;
    private final TextInput nameField;

    public BuddyListScreen() {
        this.locked = true;
        this.title = "Friends";
        this.leftCommand = new ActionCommand(Strings.back(), new CloseScreenAction(AppState.instance, this));
        this.locked = true;
        nameField = new TextInput();
        this.nameField.navBlocked = true;
        // The filter field is sized here but is only added to the form when typing starts; its top
        // sits one row plus 11 pixels above the bottom margin.
        this.nameField.setBounds(0, BaseForm.screenHeight - AppState.bottomMargin - AppState.rowHeight - 11, BaseForm.screenWidth - 6, AppState.rowHeight + 6);
        this.buddyList = new BuddyList(1, 1, BaseForm.screenWidth - 3, BaseForm.screenHeight - 3);
        this.addItem(this.buddyList);
        this.selectItem(this.buddyList);
        this.menuCommands.addElement(Strings.addBuddy());
        this.menuCommands.addElement(Strings.delete());
        this.menuCommands.addElement(Strings.edit());
        this.menuCommands.addElement(Strings.toggleView());
        this.menuCommands.addElement(Strings.markedItems());
        this.rightCommand = new ActionCommand(Strings.cancel(), new BuddyListRightKeyHandler(this));
    }

    /**
     * Returns true on every call, so the caller sees each key as consumed. Codes at or below 32,
     * the space, never open the filter field, so only a printable character starts filtering.
     */
    public final boolean handleKeys(boolean[] pressed, boolean[] held, int[] codes) {
        // typing a character opens the filter field
        if (codes[0] > 32 && !this.editing) {
            this.nameField.setText("");
            this.addItem(this.nameField);
            this.selectItem(this.nameField);
            this.editing = true;
        }
        // Stays empty when not editing; it is only read inside the editing branches.
        String previousText = "";

        if (this.editing) {

            // navigation keys still go to the list while filtering
            if (pressed[12]) {
                // Clearing the flag before super.handleKeys keeps the base form from also handling
                // this key, so it moves only the list and not the text field. Only one of the
                // three indices is forwarded per call, in the order checked.
                pressed[12] = false;
                this.buddyList.handleKey(12);
            } else if (pressed[13]) {
                pressed[13] = false;
                this.buddyList.handleKey(13);
            } else if (pressed[16]) {
                pressed[16] = false;
                this.buddyList.handleKey(16);
            }
            // Taken before the base form applies this key, so the comparison after it detects
            // whether this key changed the text.
            previousText = this.nameField.getText();
        }
        super.handleKeys(pressed, held, codes);
        if (this.editing) {
            // Deleting the last character ends filtering: focus goes back to the list before the
            // field is removed, and the next printable key opens the field again with empty text.
            if (this.nameField.getText().equals("")) {
                this.selectItem(this.buddyList);
                this.removeItem(this.nameField);
                this.editing = false;
            }
            // When the text has just become empty, the list is filtered with an empty string, and
            // this runs after the field has already been removed.
            if (!this.nameField.getText().equals(previousText)) {
                this.buddyList.filter(this.nameField.getText());
            }
        }
        return true;
    }

    /**
     * Written in UTF-8, followed by a zero byte.
     */
    private static void writeString(ByteArrayOutputStream stream, String text) throws IOException {
        stream.write(text.getBytes("UTF-8"));
        stream.write(separator);
    }

    /**
     * Big-endian, high byte first: 300 becomes 0, 0, 1, 44. The top byte needs no mask because the
     * cast keeps only its low eight bits.
     */
    private static void writeInt(ByteArrayOutputStream stream, int value) throws IOException {
        byte[] bytes = new byte[4];
        bytes[0] = (byte) (value >> 24);
        bytes[1] = (byte) (value >> 16 & 255);
        bytes[2] = (byte) (value >> 8 & 255);
        bytes[3] = (byte) value;
        stream.write(bytes);
    }

    /**
     * Reverses writeInt. Each read is narrowed to a signed byte, so the masks strip the sign
     * extension and keep just each byte's eight bits in their place: bytes 0, 0, 1, 44 give 1 << 8
     * | 44 = 300, and four bytes of 255 give -1.
     */
    private static int readInt(ByteArrayInputStream stream) {
        byte b1 = (byte) stream.read();
        byte b2 = (byte) stream.read();
        byte b3 = (byte) stream.read();
        byte b4 = (byte) stream.read();
        return b1 << 24 & -16777216 | b2 << 16 & 16711680 | b3 << 8 & '\uff00' | b4 & 255;
    }

    /**
     * Reads up to the zero separator, which is consumed and not kept, and decodes the bytes as
     * UTF-8.
     */
    private static String readString(ByteArrayInputStream stream) throws IOException {
        ByteArrayOutputStream text = new ByteArrayOutputStream();

        int read;
        while ((read = stream.read()) != 0) {
            // Bytes are collected raw so that multi-byte UTF-8 characters are decoded whole at the
            // end, not byte by byte.
            text.write(read);
        }

        return new String(text.toByteArray(), "UTF-8");
    }

    /**
     * Serializes every group and its buddies in the shared layout into one byte array and stores
     * it under "buddylist" plus suffix. Returns false if any step throws, including the record
     * write. An empty data set still writes a four-byte zero group count.
     */
    public static boolean save(BuddyData data, String suffix) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Vector groups = data.groups;

        try {
            writeInt(stream, groups.size());

            for (int i = 0; i < groups.size(); ++i) {
                BuddyGroup group;
                Vector buddies = (group = (BuddyGroup) groups.elementAt(i)).buddies;
                writeString(stream, group.getName());
                // The buddy count comes before the buddies so load knows how many to read before
                // the next group name.
                writeInt(stream, buddies.size());

                for (int j = 0; j < buddies.size(); ++j) {
                    Buddy buddy;
                    // The field order per buddy must match load exactly: name, alias, user id,
                    // state.
                    writeString(stream, (buddy = (Buddy) buddies.elementAt(j)).getName());
                    writeString(stream, buddy.getAlias());
                    writeInt(stream, buddy.getUserId());
                    writeInt(stream, buddy.getState());
                }
            }

            T50MMidlet.writeRecord("buddylist" + suffix, stream.toByteArray());
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Reads the record that save wrote for the same suffix and replaces the list's data. With no
     * record, the current data stays. The whole set is first parsed into a new BuddyData, so an
     * exception midway discards it and leaves the list as it was.
     */
    public final void load(String suffix) {
        byte[] data;
        if ((data = T50MMidlet.readRecord("buddylist" + suffix)) == null) {
            return;
        }

        ByteArrayInputStream stream = new ByteArrayInputStream(data);
        BuddyData buddyData = new BuddyData();
        try {
            buddyData.groups = new Vector();

            int groupCount = readInt(stream);

            for (int i = 0; i < groupCount; ++i) {
                BuddyGroup group = new BuddyGroup(readString(stream));

                group.buddies = new Vector();

                int buddyCount = readInt(stream);

                for (int j = 0; j < buddyCount; ++j) {
                    Buddy buddy = new Buddy();

                    buddy.setName(readString(stream));
                    buddy.setAlias(readString(stream));
                    buddy.setUserId(readInt(stream));
                    buddy.setState(readInt(stream));

                    group.add(buddy);
                }
                buddyData.groups.addElement(group);
            }
        } catch (Exception e) {
            return;
        }

        // Reached only after every group has parsed without an exception.
        this.buddyList.setData(buddyData);
    }

    /**
     * The chosen label is compared with Strings values. Add opens the new-buddy form with an empty
     * name, and a label that matches no branch does nothing. Marked items also needs a non-empty
     * marked set.
     */
    public final void onMenuAction(String command) {
        if (!command.equals(Strings.addBuddy())) {
            ListEntry entry;
            if (command.equals(Strings.delete())) {
                if ((entry = this.buddyList.getSelected()) != null) {
                    String groupName;
                    String buddyName;
                    // Type 0 is handled as a buddy and any other type as a group. For a buddy, the
                    // packet carries the selected group's name and then the buddy's name, and the
                    // buddy is removed locally right after sending, without waiting for a reply.
                    if (entry.type == 0) {
                        groupName = this.buddyList.getSelectedGroup();
                        buddyName = entry.name;
                        MessageRecord packet = new MessageRecord(40, 2);
                        ActionCommand.writeString(groupName, packet);
                        ActionCommand.writeString(buddyName, packet);
                        Network.send(packet);
                        this.buddyList.removeBuddy(entry.name);
                        AppState.instance.showMessage(Strings.deleted());
                    } else {
                        BuddyData buddyData = this.buddyList.getBuddyData();
                        String selectedName = entry.name;

                        // Stays false when no group has the selected name, so a missing group is
                        // reported as not empty rather than deleted. Example: group A with two
                        // buddies and group B with none; selecting B sets it true, while selecting
                        // A leaves it false.
                        boolean noBuddy = false;

                        // only an empty group may be deleted
                        for (int i = buddyData.groups.size() - 1; i >= 0; i--) {
                            BuddyGroup group;
                            // The search runs from the last group backwards and stops at the first
                            // match, so with duplicate names the later group decides.
                            if ((group = (BuddyGroup) buddyData.groups.elementAt(i)).getName().equals(selectedName)) {
                                noBuddy = group.buddies.size() == 0;
                                break;
                            }
                        }

                        if (noBuddy) {
                            groupName = entry.name;
                            // The group packet carries only the group name.
                            MessageRecord packet = new MessageRecord(41, 2);
                            ActionCommand.writeString(groupName, packet);
                            Network.send(packet);
                            this.buddyList.removeGroup(entry.name);
                            AppState.instance.showMessage(Strings.deleted());
                        } else {
                            AppState.instance.showMessage(Strings.groupNotEmpty());
                        }
                    }
                }

            } else if (command.equals(Strings.edit())) {
                if ((entry = this.buddyList.getSelected()) == null) {
                    return;
                }

                TextInput nameField;
                TextInput groupField;
                // A buddy gets an edit form with a name, a group choice and a group name field; a
                // group gets a rename dialog prefilled with its current name.
                if (entry.type == 0) {
                    String buddyName = entry.name;
                    EditScreen form;
                    (form = new EditScreen()).locked = true;
                    form.title = Strings.editBuddy();
                    nameField = Dialogs.addTextField(form, Strings.buddyName(), null, 0, 0);
                    nameField.setText(buddyName);
                    Dialogs.addSpacer(form, -1);
                    Choice groupChoice = Dialogs.addListBox(form, Strings.group(), this.buddyList.getGroupNames(), -1, 100);
                    // the choice starts on the buddy's own group
                    for (int i = 0; i < groupChoice.options.length; i++)
                        if (groupChoice.options[i].equals(this.buddyList.getSelectedGroup())) groupChoice.selectedIndex = i;
                    Dialogs.addSpacer(form, -1);
                    groupField = Dialogs.addTextField(form, Strings.groupName(), null, 0, 0);
                    // groupField starts with the chosen group's name, and SetTextAction is handed
                    // this screen, the text field and the choice as the choice's change action.
                    groupField.setText(groupChoice.getSelected());
                    groupChoice.changeAction = new SetTextAction(this, groupField, groupChoice);

                    form.selectItem(groupChoice);

                    // Captured now, while the buddy is still selected, so the confirm handler
                    // receives the group the buddy came from even if the user picks another one.
                    String oldGroup = this.buddyList.getSelectedGroup();
                    form.middleCommand = new ActionCommand(Strings.editBuddy(), new EditBuddyConfirmHandler(this, nameField, groupField, form, oldGroup));
                    form.rightCommand = new ActionCommand(Strings.back(), new ShowScreenAction(this, form));
                    AppState.instance.pushScreen(form);
                    AppState.instance.refresh();
                } else {
                    String groupName = this.buddyList.getSelectedGroup();
                    DictEntry dialog;
                    (dialog = new DictEntry(Strings.renameGroup(), Strings.newGroupName())).setAction(new RenameGroupHandler(this, dialog, groupName));
                    dialog.input.setText(groupName);
                    AppState.instance.pushScreen(dialog);
                    AppState.instance.refresh();
                }
            } else if (command.equals(Strings.toggleView())) {
                // Flips whether offline buddies are shown and redraws the list with the new
                // setting.
                this.buddyList.showOffline = !this.buddyList.showOffline;
                this.buddyList.refresh();
            } else if (command.equals(Strings.markedItems()) && this.buddyList.marked != null && this.buddyList.marked.items.size() != 0) {
                EditScreen form;
                (form = new EditScreen()).locked = true;
                form.title = Strings.markedItems();
                TextInput textField = Dialogs.addTextField(form, Strings.markedText(), null, 0, 0);
                Dialogs.addSpacer(form, -1);
                Choice groupChoice = Dialogs.addListBox(form, Strings.group(), this.buddyList.getGroupNames(), -1, 100);
                Dialogs.addSpacer(form, -1);
                form.selectItem(textField);
                form.middleCommand = new ActionCommand(Strings.ok(), new SearchAction(this, textField, form, groupChoice));
                form.rightCommand = new ActionCommand(Strings.cancel(), new MenuOpenAction(this, textField, form));
                AppState.instance.pushScreen(form);
                AppState.instance.refresh();
            }
        } else {
            this.showNewBuddyForm("");
        }
    }

    /**
     * Opens a form for adding a buddy, with the name prefilled from name, a choice of existing
     * groups and an editable group name; the confirm handler gets both text fields and the form.
     */
    public final void showNewBuddyForm(String name) {
        TextInput nameField;

        EditScreen form;
        (form = new EditScreen()).locked = true;
        form.title = Strings.addBuddy();
        nameField = Dialogs.addTextField(form, Strings.newBuddyName(), null, 0, 0);
        nameField.setText(name);
        Dialogs.addSpacer(form, -1);

        Choice groupChoice = Dialogs.addListBox(form, Strings.group(), this.buddyList.getGroupNames(), -1, 100);
        Dialogs.addSpacer(form, -1);
        TextInput groupField = Dialogs.addTextField(form, Strings.groupName(), null, 0, 0);

        // without any group the default one is suggested
        if (groupChoice.options != null && groupChoice.options.length <= 0) {
            groupField.setText("Friends");
        } else {
            groupField.setText(groupChoice.getSelected());
        }

        groupChoice.changeAction = new SetTextAction(this, groupField, groupChoice);
        form.selectItem(nameField);

        form.middleCommand = new ActionCommand(Strings.addBuddy(), new AddWordAction(this, nameField, groupField, form));
        form.rightCommand = new ActionCommand(Strings.back(), new ShowScreenAction(this, form));
        AppState.instance.pushScreen(form);
        AppState.instance.refresh();
    }
}
