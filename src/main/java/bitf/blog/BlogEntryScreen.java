/*
 * Shows one page of a user's blog entries and acts on them. Only the owner, whose name equals
 * DataKeys.ownNick, gets a Write link, and delete links exist only when DataKeys.canDelete()
 * holds. Each entry gets a view link; an entry with a body also gets a scroll area, a second link
 * in bodyButtons and, between entries, a separator. Next and Previous reopen the neighbouring
 * page, the view and body links open the entry with its first comments, and a delete link sends a
 * request and drops that entry's links from the screen.
 */
package bitf.blog;

public final class BlogEntryScreen extends EditScreen implements ActionListener {

	public BlogEntryScreen(String blogName, int pageCount,
			int page, BlogEntry blogEntries[]) {
		title = (new StringBuffer()).append(blogName).append(" - Blog Entries")
				.toString();
		userName = blogName;
		index = page;
		entries = blogEntries;
		rightCommand = new ActionCommand(Strings.getBackText(),
				new CloseScreenAction(AppState.instance, this));
		if (blogName.equals(DataKeys.ownNick)) {
			writeButton = Dialogs.addLink(this, Strings.getWriteText(), -1,
					this, leftMargin + 15, nextY, contentWidth - 15);
			writeButton.color = 0xf00000;
		}
		if (blogEntries.length > 0) {
			Dialogs.addSpacer(this, -1);
			// Both arrays match the entry count, but bodyButtons[i] stays null for an entry whose
			// body is empty.
			viewButtons = new Link[blogEntries.length];
			bodyButtons = new Link[blogEntries.length];
			if (DataKeys.canDelete()) {
				deleteButtons = new Link[blogEntries.length];
			}
			for (int i = 0; i < blogEntries.length; i++) {
				viewButtons[i] = Dialogs.addLink(this, blogEntries[i].title,
						-1, this, leftMargin + 15, nextY, contentWidth - 15);
				if (deleteButtons != null) {
					deleteButtons[i] = Dialogs.addLink(this,
							Strings.getDeleteEntryText(), -1, this,
							leftMargin + 15, nextY, contentWidth - 15);
				}
				// Only an entry with a body gets the blue view link, the text area and the second
				// link.
				if (!blogEntries[i].body.equals("")) {
					Dialogs.addEmptyText(this, -1);
					viewButtons[i].color = 0x99;
					ScrollArea textarea = new ScrollArea(leftMargin + 15, nextY,
							contentWidth - 20, 40);
					textarea.maxRows = -1;
					addItem(textarea);
					// The x position right-aligns the link: leftMargin + contentWidth, less the
					// text width, less 10.
					bodyButtons[i] = Dialogs.addLink(this, Strings
							.getDeleteText(), -1, this, (leftMargin + contentWidth)
							- TextUtil.stringWidth(Strings.getDeleteText()) - 10,
							nextY, contentWidth);
					textarea.setText(blogEntries[i].body);
					// The separator goes between entries, so none follows the last one.
					if (i < blogEntries.length - 1) {
						Dialogs.addSpacer(this, -1);
						Label label = Dialogs.addLabel(this, Strings
								.getSeparatorText(), -1, leftMargin + 15,
								nextY, contentWidth - 15);
						label.color = 0x990000;
					}
				}
			}
		}
		Dialogs.addSpacer(this, -1);
		// With pageCount 3, Next shows at positions 0 and 1 but not at 2. Previous shows from
		// position 1 on.
		if (page < pageCount - 1) {
			nextButton = Dialogs.addLink(this, Strings.getNextText(), -1,
					this, leftMargin + 10, nextY, contentWidth);
		}
		if (page > 0) {
			prevButton = Dialogs.addLink(this, Strings.getPrevText(), -1,
					this, leftMargin + 10, nextY, contentWidth);
		}
		// The owner starts on Write, anyone else on the first entry, if there is one.
		if (writeButton != null) {
			selectItem(writeButton);
		} else if (viewButtons != null) {
			selectItem(viewButtons[0]);
		}
		layoutItems();
	}

	public final void onAction(InputBase widget) {
		if (widget.equals(nextButton)) {
			// The page number is index plus or minus one; the buttons exist only when that page
			// lies inside the range.
			AppState.dismiss();
			DataStore.openPage(userName, index + 1);
		} else if (widget.equals(prevButton)) {
			AppState.dismiss();
			DataStore.openPage(userName, index - 1);
		} else if (widget.equals(writeButton)) {
			EntryEditScreen editScreen = new EntryEditScreen();
			AppState.instance.pushScreen(editScreen);
			AppState.instance.refresh();
		}
		if (viewButtons != null) {
			for (int i = 0; i < viewButtons.length; i++)
				if (widget.equals(viewButtons[i]) || widget.equals(bodyButtons[i])) {
					AppState.dismiss();
					DataStore.openEntry(entries[i].id);
					DataStore.loadComments(entries[i].id, 0);
				}

		}
		if (deleteButtons != null) {
			for (int j = 0; j < deleteButtons.length; j++) {
				if (!widget.equals(deleteButtons[j])) {
					continue;
				}
				String name = userName;
				long entryId = entries[j].id;
				// The request carries the blog owner's name and then the entry id, written in that
				// order.
				MessageRecord request = new MessageRecord(184, 10);
				ActionCommand.writeString(name, request);
				ActionCommand.writeLong(entryId, request);
				Network.send(request);
				// The entry's delete and view links are removed at once, without waiting for a
				// reply.
				removeItem(deleteButtons[j]);
				removeItem(viewButtons[j]);
				// Removing items can leave the selected index past the end of the list.
				if (selected >= items.size()) {
					// Look for the first focusable item left on the screen.
					InputBase candidate = null;
					try {
						// The loop stops at the first selectable item; if none is found, elementAt
						// throws past the end and candidate keeps the last item, or null when the
						// list is empty, and the screen then closes.
						for (int k = 0; !(candidate = (InputBase) items.elementAt(k)).selectable; k++) {
						}
					} catch (Exception exception) {
					}
					if (candidate == null || !candidate.selectable) {
						AppState.instance.closeScreen(this);
					} else {
						selectItem(candidate);
						layoutItems();
					}
				}
				layoutItems();
			}

			return;
		} else {
			return;
		}
	}

	private Link writeButton;
	private Link viewButtons[];
	private Link deleteButtons[];
	public String userName;
	private Link nextButton;
	private Link prevButton;
	private Link bodyButtons[];
	private int index;
	private BlogEntry entries[];
}
