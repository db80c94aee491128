/*
 * Builds one page of search results plus the two search forms shown on tabs, and reacts to taps on
 * its links and buttons. For each record, the constructor lays out an avatar with text labels
 * beside it and chat and profile links below it, then adds next and previous page links depending
 * on the page position. onAction opens a chat or profile for an entry, asks goToPage for another
 * page, or gathers the controls of one search form into a DataStore.search call. The second
 * constructor copies every search control from an earlier screen so the criteria carry over to the
 * new page.
 */
package bitf.blog;

import javax.microedition.lcdui.Image;

public final class ResultListScreen extends EditScreen implements ActionListener, Actionable {

    /**
     * Zero-based page shown; it is compared with pageCount to decide which page links exist.
     */
    private int pageIndex;
    /**
     * Equals entries.length; every per-entry array below is sized by it and indexed in step with
     * entries.
     */
    private int itemCount;
    private Link nextLink;
    private Link prevLink;
    private BlogRecord[] entries;

    private Label[] nameLabels;
    private Label[] ageLabels;
    private Label[] statusLabels;
    private Label[] levelLabels;
    private TextBlock[] descriptionFields;
    private Avatar[] avatars;
    private Link[] chatLinks;
    private Link[] profileLinks;

    private Button searchButton;
    private TextInput minAgeInput;
    private TextInput maxAgeInput;
    private TextInput keywordField;
    private TextInput locationField;
    /**
     * Read by goToPage to choose how another page is requested; the constructors leave it at 0.
     */
    public int mode;
    /**
     * Passed along when paging so that the same search continues.
     */
    private long searchId;
    private Button findButton;
    private Selector searchAgeFrom;
    private Selector searchAgeTo;
    private Selector heightSelector;
    private Selector bodySelector;
    private Selector eyeSelector;
    private Selector hairSelector;
    private Selector levelSelector;
    private Selector ageGroupSelector;
    private Selector ratingSelector;
    private Selector genderSelector;
    private Selector familySelector;
    private TextInput minAgeEntry;
    private TextInput maxAgeEntry;
    /**
     * Holds the location text of the quick search; findButton reads it as the location.
     */
    private TextInput ageField;

    /**
     * Builds every control up front; pageCount only decides the page links and is not stored.
     */
    public ResultListScreen(int pageCount, int pageIndex, BlogRecord[] entries, long searchId) {
        this.searchId = searchId;
        this.entries = entries;
        this.pageIndex = pageIndex;
        itemCount = entries.length;
        title = Strings.search();
        leftCommand = new ActionCommand(Strings.back(), new CloseScreenAction(AppState.instance, this));
        nameLabels = new Label[itemCount];
        ageLabels = new Label[itemCount];
        statusLabels = new Label[itemCount];
        levelLabels = new Label[itemCount];
        avatars = new Avatar[itemCount];
        chatLinks = new Link[itemCount];
        descriptionFields = new TextBlock[itemCount];
        profileLinks = new Link[itemCount];
        for (int i = 0; i < itemCount; i++) {
            // The row's top is saved because adding the avatar advances nextY; resetting to it
            // puts the text column beside the avatar rather than below it.
            int rowTop = nextY;
            avatars[i] = new Avatar();
            (avatars[i]).setSize(32, 32);
            (avatars[i]).setPosition(3, nextY);
            (avatars[i]).setMaxSize(32, 32);
            (avatars[i]).borderColor = -1;
            // Photo bytes are decoded when present; otherwise avatarImages[5] is shown.
            if (entries[i].photo != null && entries[i].photo.length > 0) {
                (avatars[i]).setImage(Image.createImage(entries[i].photo, 0, entries[i].photo.length));
            } else {
                (avatars[i]).setImage(AppState.avatarImages[5]);
            }
            addItem(avatars[i]);
            // A positive avatarIndex overrides both cases, counting from one: avatarIndex 3 shows
            // avatarImages[2].
            if (entries[i].avatarIndex > 0) {
                (avatars[i]).setImage(AppState.avatarImages[entries[i].avatarIndex - 1]);
            }
            nextY = rowTop;
            descriptionFields[i] = new TextBlock(entries[i].statusText, leftMargin + 40, nextY, contentWidth - 47, AppState.rowHeight + 4, this);
            (descriptionFields[i]).borderColor = -1;
            (descriptionFields[i]).highlight = null;
            // The status block is added only when there is text, followed by a 2-pixel gap; an
            // empty status leaves no space.
            if (!entries[i].statusText.equals("")) {
                addItem(descriptionFields[i]);
                nextY += 2;
            }
            nameLabels[i] = new Label(entries[i].nickname, leftMargin + 40, nextY, BaseForm.screenWidth - 47, AppState.rowHeight + 2);
            // An empty nickname falls back to the user id, shown as "ID: " followed by the id and
            // the suffix string.
            if (entries[i].nickname.equals("")) {
                (nameLabels[i]).setText(new StringBuffer("ID: ").append(entries[i].userId).append(Strings.idSuffix()).toString());
            }
            (nameLabels[i]).borderColor = -1;
            addItem(nameLabels[i]);
            ageLabels[i] = new Label(new StringBuffer(String.valueOf(Strings.agePrefix())).append(entries[i].age).toString(), leftMargin + 40, nextY, BaseForm.screenWidth - 47, AppState.rowHeight + 2);
            // An age of -1 marks it as unknown and replaces the prefixed number.
            if (entries[i].age == -1) {
                (ageLabels[i]).setText(Strings.ageUnknown());
            }
            (ageLabels[i]).borderColor = -1;
            // Gender 2 selects genderIcons[1] and any other positive gender genderIcons[0]; zero
            // or below gets no icon.
            if (entries[i].gender > 0) {
                (ageLabels[i]).icon = Icons.genderIcons[entries[i].gender == 2 ? 1 : 0];
            }
            addItem(ageLabels[i]);
            statusLabels[i] = new Label(entries[i].city, leftMargin + 40, nextY, BaseForm.screenWidth - 47, AppState.rowHeight + 2);
            if (entries[i].city.equals("")) {
                (statusLabels[i]).setText(Strings.cityUnknown());
            }
            (statusLabels[i]).borderColor = -1;
            addItem(statusLabels[i]);
            // With a positive distance, statusLabels[i] is replaced by the distance label after
            // the city label was added. The colour step below therefore colours the distance
            // label, and the city label keeps its default colour.
            if (entries[i].distance > 0L) {
                statusLabels[i] = new Label(new StringBuffer(String.valueOf(entries[i].distance)).append(Strings.distanceSuffix()).toString(), leftMargin + 40, nextY, BaseForm.screenWidth - 47, AppState.rowHeight + 2);
                (statusLabels[i]).borderColor = -1;
                addItem(statusLabels[i]);
            }
            // Gender 1 takes its title from levelTitles and every other gender from
            // otherLevelTitles, indexed directly by level.
            String level = entries[i].gender == 1 ? Strings.levelTitles()[entries[i].level] : Strings.otherLevelTitles()[entries[i].level];
            levelLabels[i] = new Label(level, leftMargin + 40, nextY, BaseForm.screenWidth - 47, AppState.rowHeight + 2);
            (levelLabels[i]).borderColor = -1;
            // The icon index is capped at 4, so level 7 uses levelIcons[4].
            int rank = entries[i].level > 4 ? 4 : entries[i].level;
            (levelLabels[i]).icon = Icons.levelIcons[rank];
            addItem(levelLabels[i]);
            // Any positive role replaces the level title and icon with entry 4 of the matching
            // list.
            if (entries[i].role > 0) {
                level = entries[i].gender != 1 ? Strings.otherLevelTitles()[4] : Strings.levelTitles()[4];
                levelLabels[i].setText(level);
                levelLabels[i].icon = Icons.levelIcons[4];
            }
            // text colour follows the level, a role overrides it
            rank = entries[i].level == 0 ? 0 : (entries[i].level == 1 ? 786680 : (entries[i].level == 2 ? 39190 : (entries[i].level == 3 ? 11403391 : 14024704)));
            // rank is reused here as a colour. Levels 0 to 3 each get their own value and any
            // higher level gets the last one; role 6 is checked last, so it wins over the general
            // role colour.
            if (entries[i].role > 0) {
                rank = 14024704;
            }
            if (entries[i].role == 6) {
                rank = 14024865;
            }
            statusLabels[i].color = rank;
            ageLabels[i].color = rank;
            nameLabels[i].color = rank;
            levelLabels[i].color = rank;
            // The links start 40 pixels below the row top, clearing the 32-pixel avatar.
            nextY = rowTop + 40;
            chatLinks[i] = Dialogs.addLink(this, Strings.chat(), -1, this, leftMargin + 2, nextY, contentWidth);
            // An online value of 1 picks statusIcons[1]; any other value picks statusIcons[0].
            if (entries[i].online == 1) {
                (chatLinks[i]).icon = BuddyList.statusIcons[1];
            } else {
                (chatLinks[i]).icon = BuddyList.statusIcons[0];
            }
            profileLinks[i] = Dialogs.addLink(this, Strings.profile(), -1, this, leftMargin + 2, nextY, contentWidth);
            // The next row starts 2 pixels below whichever ends lower, the profile link or the
            // level label.
            nextY = Math.max((profileLinks[i]).y + (profileLinks[i]).height, levelLabels[i].y + levelLabels[i].height) + 2;
            Dialogs.addEmptyText(this, -1);
        }
        // Next exists only before the last page: with pageCount 3, page 1 gets it and page 2 does
        // not. Previous exists on every page after the first.
        if (pageIndex < pageCount - 1) {
            nextLink = Dialogs.addLink(this, Strings.nextPage(), -1, this, leftMargin + 10, nextY, contentWidth);
        }
        if (pageIndex > 0) {
            prevLink = Dialogs.addLink(this, Strings.previousPage(), -1, this, leftMargin + 10, nextY, contentWidth);
        }
        // Controls created with 0 make up the quick search, which findButton reads; those created
        // with 1 make up the full search, which searchButton reads.
        setTabs(new String[]{Strings.quickSearchTab(), Strings.fullSearchTab()});

        searchAgeFrom = Dialogs.addSelectList(this, Strings.searchFor(), Strings.optionsOf(Strings.searchForOptions()), this, 0, 1);
        searchAgeFrom.setIndex(0);
        minAgeEntry = Dialogs.addWordField(this, Strings.minAge(), null, this, 0, 1);
        // Both forms start with the age range 5 to 60.
        minAgeEntry.setText("5");
        maxAgeEntry = Dialogs.addWordField(this, Strings.maxAge(), null, this, 0, 1);
        maxAgeEntry.setText("60");
        ageField = Dialogs.addWordField(this, Strings.location(), Strings.optionsOf(Strings.locationOptions()), this, 0, 0);
        Dialogs.addSpacer(this, 0);
        findButton = Dialogs.addButton(this, Strings.search(), 0, this, leftMargin + 10, nextY, 100);

        searchAgeTo = Dialogs.addSelectList(this, Strings.searchFor(), Strings.optionsOf(Strings.searchForOptions()), this, 1, 1);
        searchAgeTo.setIndex(0);
        minAgeInput = Dialogs.addWordField(this, Strings.minAge(), null, this, 1, 1);
        minAgeInput.setText("5");
        maxAgeInput = Dialogs.addWordField(this, Strings.maxAge(), null, this, 1, 1);
        maxAgeInput.setText("60");
        keywordField = Dialogs.addWordField(this, Strings.keyword(), Strings.optionsOf(Strings.keywordOptions()), this, 1, 0);
        locationField = Dialogs.addWordField(this, Strings.location(), Strings.optionsOf(Strings.locationOptions()), this, 1, 0);
        ageGroupSelector = Dialogs.addSelectList(this, Strings.ageGroup(), Strings.optionsOf(Strings.ageGroupOptions()), this, 1, 1);
        ageGroupSelector.setIndex(0);
        ratingSelector = Dialogs.addSelectList(this, Strings.rating(), Strings.optionsOf(Strings.ratingOptions()), this, 1, 1);
        ratingSelector.setIndex(0);
        hairSelector = Dialogs.addSelectList(this, Strings.hair(), Strings.optionsOf(Strings.hairOptions()), this, 1, 1);
        hairSelector.setIndex(0);
        eyeSelector = Dialogs.addSelectList(this, Strings.eyes(), Strings.optionsOf(Strings.eyeOptions()), this, 1, 1);
        eyeSelector.setIndex(0);
        bodySelector = Dialogs.addSelectList(this, Strings.body(), Strings.optionsOf(Strings.bodyOptions()), this, 1, 1);
        bodySelector.setIndex(0);
        heightSelector = Dialogs.addSelectList(this, Strings.height(), Strings.optionsOf(Strings.heightOptions()), this, 1, 1);
        heightSelector.setIndex(0);
        levelSelector = Dialogs.addSelectList(this, Strings.level(), Strings.optionsOf(Strings.levelTitles()), this, 1, 1);
        levelSelector.setIndex(0);
        genderSelector = Dialogs.addSelectList(this, Strings.gender(), Strings.optionsOf(Strings.genderOptions()), this, 1, 1);
        genderSelector.setIndex(0);
        familySelector = Dialogs.addSelectList(this, Strings.family(), Strings.optionsOf(Strings.familyOptions()), this, 1, 1);
        familySelector.setIndex(0);
        Dialogs.addSpacer(this, 1);
        searchButton = Dialogs.addButton(this, Strings.search(), 1, this, leftMargin + 10, nextY, 100);
        (locationField).selected = true;
        (locationField).resetScroll(0);
        (ageField).selected = true;
        (ageField).resetScroll(0);
        // The screen opens on the first tab with the first result's name selected.
        toggleTab(0);
        selectItem(nameLabels[0]);
    }

    /**
     * Builds a fresh page, then overwrites the default selector indices and texts with those of
     * other, so moving between pages keeps what was entered in both forms.
     */
    public ResultListScreen(int pageCount, int pageIndex, BlogRecord[] entries, long searchId, ResultListScreen other) {
        this(pageCount, pageIndex, entries, searchId);
        searchAgeFrom.setIndex(other.searchAgeFrom.getIndex());
        searchAgeTo.setIndex(other.searchAgeTo.getIndex());
        ratingSelector.setIndex(other.ratingSelector.getIndex());
        genderSelector.setIndex(other.genderSelector.getIndex());
        familySelector.setIndex(other.familySelector.getIndex());
        keywordField.setText(other.keywordField.getText());
        locationField.setText(other.locationField.getText());
        heightSelector.setIndex(other.heightSelector.getIndex());
        bodySelector.setIndex(other.bodySelector.getIndex());
        eyeSelector.setIndex(other.eyeSelector.getIndex());
        hairSelector.setIndex(other.hairSelector.getIndex());
        levelSelector.setIndex(other.levelSelector.getIndex());
        ageGroupSelector.setIndex(other.ageGroupSelector.getIndex());
        minAgeInput.setText(other.minAgeInput.getText());
        maxAgeInput.setText(other.maxAgeInput.getText());
        minAgeEntry.setText(other.minAgeEntry.getText());
        maxAgeEntry.setText(other.maxAgeEntry.getText());
        ageField.setText(other.ageField.getText());
    }

    /**
     * Every entry is checked without stopping, then the page links, then the two search buttons;
     * an element that matches none of them does nothing.
     */
    public final void onAction(InputBase element) {
        int i;
        for (i = 0; i < itemCount; i++) {
            if (element.equals(chatLinks[i])) {
                AppState.openChat(entries[i].userId, entries[i].nickname);
            } else if (element.equals(profileLinks[i])) {
                // The dismiss runs before the profile request.
                AppState.dismiss();
                DataStore.requestProfile(entries[i].userId);
            }
        }
        if (element.equals(nextLink)) {
            goToPage(pageIndex + 1);
            return;
        }
        if (element.equals(prevLink)) {
            goToPage(pageIndex - 1);
            return;
        }
        if (element.equals(searchButton)) {
            int minAge = -1;
            int maxAge = -1;
            // If either age fails to parse, both become -1 and both fields are cleared: "20" and
            // "abc" send -1 and -1.
            try {
                minAge = Integer.parseInt(minAgeInput.getText());
                maxAge = Integer.parseInt(maxAgeInput.getText());
            } catch (Exception e) {
                minAge = -1;
                maxAge = -1;
                minAgeInput.setText("");
                maxAgeInput.setText("");
            }
            String keyword = keywordField.getText();
            // The any option is translated: an empty keyword and a location of -1 are sent instead
            // of the option text.
            if (keyword.equals(Strings.any())) {
                keyword = "";
            }
            String location = locationField.getText();
            if (location.equals(Strings.any())) {
                location = "-1";
            }
            // The full search sends the full-search selector indices in this argument order.
            DataStore.search(searchAgeTo.getIndex(), minAge, maxAge, keyword, location, ageGroupSelector.getIndex(), ratingSelector.getIndex(), hairSelector.getIndex(), eyeSelector.getIndex(), bodySelector.getIndex(), heightSelector.getIndex(), levelSelector.getIndex(), genderSelector.getIndex(), familySelector.getIndex());
        } else if (element.equals(findButton)) {
            int minAge = -1;
            int maxAge = -1;
            try {
                minAge = Integer.parseInt(minAgeEntry.getText());
                maxAge = Integer.parseInt(maxAgeEntry.getText());
            } catch (Exception e) {
                minAge = -1;
                maxAge = -1;
                minAgeEntry.setText("");
                maxAgeEntry.setText("");
            }
            String location = ageField.getText();
            if (location.equals(Strings.any())) {
                location = "-1";
            }
            // The quick search sends an empty keyword and zero for every extra criterion.
            DataStore.search(searchAgeFrom.getIndex(), minAge, maxAge, "", location, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        }
    }

    public final void onMenuAction(String label) {
    }

    /**
     * mode selects how the page is requested. Modes 3 and 4 send a packet with the search id and
     * page. Modes 1, 2 and 5 go through DataStore, mode 5 without the search id. Any other mode,
     * including the default 0, sends nothing.
     */
    private void goToPage(int page) {
        if (mode == 4 || mode == 3) {
            // The packet holds the search id as a long followed by the page as an int.
            MessageRecord packet = new MessageRecord(104, 7);
            ActionCommand.writeLong(searchId, packet);
            ActionCommand.writeInt(page, packet);
            Network.send(packet);
        } else if (mode == 1) {
            DataStore.requestPage(searchId, page);
        } else if (mode == 2) {
            DataStore.requestRelatedPage(searchId, page);
        } else if (mode == 5) {
            DataStore.requestGlobalPage(page);
        }
    }
}
