package bitf.blog;

import javax.microedition.lcdui.Image;

/**
 * One page of search results. Each row has an avatar, a text column, and chat and profile links.
 * These are followed by paging links and two tabs of search criteria that start a new search.
 */
public final class ResultListScreen extends FormScreen implements WidgetListener, CommandListener {

    private int pageIndex;
    private int itemCount;
    private Link nextLink;
    private Link prevLink;
    private BlogRecord[] entries;

    private Label[] nameLabels;
    private Label[] scoreLabels;
    private Label[] statusLabels;
    private Label[] typeLabels;
    private TextBlock[] descriptionFields;
    private ImageView[] avatars;
    private Link[] detailLinks;
    private Link[] actionLinks;

    private Button searchButton;
    private InputField minAgeInput;
    private InputField maxAgeInput;
    private InputField keywordField;
    private InputField locationField;
    public int mode;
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
    private InputField minAgeEntry;
    private InputField maxAgeEntry;
    private InputField ageField;

    /**
     * pageIndex is zero-based. entries must hold at least one record, since focus goes to the
     * first name label at the end.
     */
    public ResultListScreen(int pageCount, int pageIndex, BlogRecord[] entries, long searchId) {
        this.searchId = searchId;
        this.entries = entries;
        this.pageIndex = pageIndex;
        itemCount = entries.length;
        title = Texts.search();
        leftKey = new SoftKey(Texts.back(), new ResultListBackHandler(this));
        nameLabels = new Label[itemCount];
        scoreLabels = new Label[itemCount];
        statusLabels = new Label[itemCount];
        typeLabels = new Label[itemCount];
        avatars = new ImageView[itemCount];
        detailLinks = new Link[itemCount];
        descriptionFields = new TextBlock[itemCount];
        actionLinks = new Link[itemCount];
        for (int i = 0; i < itemCount; i++) {
            // The row's top. The text column is reset to it so it starts level with the avatar.
            int last = cursorY;
            avatars[i] = new ImageView();
            (avatars[i]).setSize(32, 32);
            (avatars[i]).setPosition(3, cursorY);
            (avatars[i]).setImageSize(32, 32);
            (avatars[i]).borderColor = -1;
            if (entries[i].photo != null && entries[i].photo.length > 0) {
                (avatars[i]).setImage(Image.createImage(entries[i].photo, 0, entries[i].photo.length));
            } else {
                (avatars[i]).setImage(AppState.avatarImages[5]);
            }
            add(avatars[i]);
            // avatarIndex counts from 1 and, when set, replaces a photo or the default picture. A
            // value of 0 keeps them.
            if (entries[i].avatarIndex > 0) {
                (avatars[i]).setImage(AppState.avatarImages[entries[i].avatarIndex - 1]);
            }
            cursorY = last;
            descriptionFields[i] = new TextBlock(entries[i].statusText, left + 40, cursorY, innerWidth - 47, AppState.rowHeight + 4, this);
            (descriptionFields[i]).borderColor = -1;
            (descriptionFields[i]).highlight = null;
            // Empty status text is not shown and adds no gap.
            if (!entries[i].statusText.equals("")) {
                add(descriptionFields[i]);
                cursorY += 2;
            }
            nameLabels[i] = new Label(entries[i].nickname, left + 40, cursorY, BaseScreen.screenWidth - 47, AppState.rowHeight + 2);
            // Without a nickname the user id is shown instead.
            if (entries[i].nickname.equals("")) {
                (nameLabels[i]).setText(new StringBuffer("ID: ").append(entries[i].userId).append(Texts.idSuffix()).toString());
            }
            (nameLabels[i]).borderColor = -1;
            add(nameLabels[i]);
            scoreLabels[i] = new Label(new StringBuffer(String.valueOf(Texts.agePrefix())).append(entries[i].age).toString(), left + 40, cursorY, BaseScreen.screenWidth - 47, AppState.rowHeight + 2);
            if (entries[i].age == -1) {
                (scoreLabels[i]).setText(Texts.ageUnknown());
            }
            (scoreLabels[i]).borderColor = -1;
            // Gender 2 takes the second icon and any other positive value the first. A value of 0
            // or less shows no icon.
            if (entries[i].gender > 0) {
                (scoreLabels[i]).icon = Icons.genderIcons[entries[i].gender == 2 ? 1 : 0];
            }
            add(scoreLabels[i]);
            statusLabels[i] = new Label(entries[i].city, left + 40, cursorY, BaseScreen.screenWidth - 47, AppState.rowHeight + 2);
            if (entries[i].city.equals("")) {
                (statusLabels[i]).setText(Texts.cityUnknown());
            }
            (statusLabels[i]).borderColor = -1;
            add(statusLabels[i]);
            if (entries[i].distance > 0L) {
                // From here statusLabels[i] refers to the distance label, so the colour set below
                // reaches it and not the city label added above.
                statusLabels[i] = new Label(new StringBuffer(String.valueOf(entries[i].distance)).append(Texts.distanceSuffix()).toString(), left + 40, cursorY, BaseScreen.screenWidth - 47, AppState.rowHeight + 2);
                (statusLabels[i]).borderColor = -1;
                add(statusLabels[i]);
            }
            // level indexes the title arrays directly and must lie within them, while the icon
            // index is capped at 4 (level 7 gives icon 4). Gender 1 uses levelTitles; all others
            // use otherLevelTitles.
            String level = entries[i].gender == 1 ? Texts.levelTitles()[entries[i].level] : Texts.otherLevelTitles()[entries[i].level];
            typeLabels[i] = new Label(level, left + 40, cursorY, BaseScreen.screenWidth - 47, AppState.rowHeight + 2);
            (typeLabels[i]).borderColor = -1;
            int rank = entries[i].level > 4 ? 4 : entries[i].level;
            (typeLabels[i]).icon = Icons.levelIcons[rank];
            add(typeLabels[i]);
            // Any role shows the fifth title and icon whatever the level.
            if (entries[i].role > 0) {
                level = entries[i].gender != 1 ? Texts.otherLevelTitles()[4] : Texts.levelTitles()[4];
                typeLabels[i].setText(level);
                typeLabels[i].icon = Icons.levelIcons[4];
            }
            // text colour follows the level, a role overrides it
            rank = entries[i].level == 0 ? 0 : (entries[i].level == 1 ? 786680 : (entries[i].level == 2 ? 39190 : (entries[i].level == 3 ? 11403391 : 14024704)));
            if (entries[i].role > 0) {
                rank = 14024704;
            }
            // Checked last, so role 6 keeps its own colour over the general role colour.
            if (entries[i].role == 6) {
                rank = 14024865;
            }
            statusLabels[i].color = rank;
            scoreLabels[i].color = rank;
            nameLabels[i].color = rank;
            typeLabels[i].color = rank;
            // Links start 40 px below the row top, under the 32 px avatar.
            cursorY = last + 40;
            detailLinks[i] = FormBuilder.addLink(this, Texts.chat(), -1, this, left + 2, cursorY, innerWidth);
            if (entries[i].online == 1) {
                (detailLinks[i]).image = BuddyList.statusIcons[1];
            } else {
                (detailLinks[i]).image = BuddyList.statusIcons[0];
            }
            actionLinks[i] = FormBuilder.addLink(this, Texts.profile(), -1, this, left + 2, cursorY, innerWidth);
            // The next row starts 2 px below whichever is lower, the profile link or the text
            // column.
            cursorY = Math.max((actionLinks[i]).y + (actionLinks[i]).height, typeLabels[i].y + typeLabels[i].height) + 2;
            FormBuilder.addDivider(this, -1);
        }
        // With 3 pages, page 0 shows only next, page 2 only previous, and page 1 both.
        if (pageIndex < pageCount - 1) {
            nextLink = FormBuilder.addLink(this, Texts.nextPage(), -1, this, left + 10, cursorY, innerWidth);
        }
        if (pageIndex > 0) {
            prevLink = FormBuilder.addLink(this, Texts.previousPage(), -1, this, left + 10, cursorY, innerWidth);
        }
        setTabs(new String[]{Texts.quickSearchTab(), Texts.fullSearchTab()});

        // Controls built with 0 here feed findButton. The set built with 1 below feeds
        // searchButton with the full criteria.
        searchAgeFrom = FormBuilder.addSelector(this, Texts.searchFor(), Texts.optionsOf(Texts.searchForOptions()), this, 0, 1);
        searchAgeFrom.setSelectedIndex(0);
        minAgeEntry = FormBuilder.addOptionField(this, Texts.minAge(), null, this, 0, 1);
        // Default age range is 5 to 60.
        minAgeEntry.setText("5");
        maxAgeEntry = FormBuilder.addOptionField(this, Texts.maxAge(), null, this, 0, 1);
        maxAgeEntry.setText("60");
        ageField = FormBuilder.addOptionField(this, Texts.location(), Texts.optionsOf(Texts.locationOptions()), this, 0, 0);
        FormBuilder.addSpacer(this, 0);
        findButton = FormBuilder.addButton(this, Texts.search(), 0, this, left + 10, cursorY, 100);

        searchAgeTo = FormBuilder.addSelector(this, Texts.searchFor(), Texts.optionsOf(Texts.searchForOptions()), this, 1, 1);
        searchAgeTo.setSelectedIndex(0);
        minAgeInput = FormBuilder.addOptionField(this, Texts.minAge(), null, this, 1, 1);
        minAgeInput.setText("5");
        maxAgeInput = FormBuilder.addOptionField(this, Texts.maxAge(), null, this, 1, 1);
        maxAgeInput.setText("60");
        keywordField = FormBuilder.addOptionField(this, Texts.keyword(), Texts.optionsOf(Texts.keywordOptions()), this, 1, 0);
        locationField = FormBuilder.addOptionField(this, Texts.location(), Texts.optionsOf(Texts.locationOptions()), this, 1, 0);
        ageGroupSelector = FormBuilder.addSelector(this, Texts.ageGroup(), Texts.optionsOf(Texts.ageGroupOptions()), this, 1, 1);
        ageGroupSelector.setSelectedIndex(0);
        ratingSelector = FormBuilder.addSelector(this, Texts.rating(), Texts.optionsOf(Texts.ratingOptions()), this, 1, 1);
        ratingSelector.setSelectedIndex(0);
        hairSelector = FormBuilder.addSelector(this, Texts.hair(), Texts.optionsOf(Texts.hairOptions()), this, 1, 1);
        hairSelector.setSelectedIndex(0);
        eyeSelector = FormBuilder.addSelector(this, Texts.eyes(), Texts.optionsOf(Texts.eyeOptions()), this, 1, 1);
        eyeSelector.setSelectedIndex(0);
        bodySelector = FormBuilder.addSelector(this, Texts.body(), Texts.optionsOf(Texts.bodyOptions()), this, 1, 1);
        bodySelector.setSelectedIndex(0);
        heightSelector = FormBuilder.addSelector(this, Texts.height(), Texts.optionsOf(Texts.heightOptions()), this, 1, 1);
        heightSelector.setSelectedIndex(0);
        levelSelector = FormBuilder.addSelector(this, Texts.level(), Texts.optionsOf(Texts.levelTitles()), this, 1, 1);
        levelSelector.setSelectedIndex(0);
        genderSelector = FormBuilder.addSelector(this, Texts.gender(), Texts.optionsOf(Texts.genderOptions()), this, 1, 1);
        genderSelector.setSelectedIndex(0);
        familySelector = FormBuilder.addSelector(this, Texts.family(), Texts.optionsOf(Texts.familyOptions()), this, 1, 1);
        familySelector.setSelectedIndex(0);
        FormBuilder.addSpacer(this, 1);
        searchButton = FormBuilder.addButton(this, Texts.search(), 1, this, left + 10, cursorY, 100);
        (locationField).choiceOnly = true;
        (locationField).select(0);
        (ageField).choiceOnly = true;
        (ageField).select(0);
        showTab(0);
        focus(nameLabels[0]);
    }

    /**
     * Builds the page, then copies every search criterion from another screen so the user's
     * settings carry over. The copying must come after this(...) so the copied values replace the
     * defaults.
     */
    public ResultListScreen(int pageCount, int pageIndex, BlogRecord[] entries, long searchId, ResultListScreen other) {
        this(pageCount, pageIndex, entries, searchId);
        searchAgeFrom.setSelectedIndex(other.searchAgeFrom.getSelectedIndex());
        searchAgeTo.setSelectedIndex(other.searchAgeTo.getSelectedIndex());
        ratingSelector.setSelectedIndex(other.ratingSelector.getSelectedIndex());
        genderSelector.setSelectedIndex(other.genderSelector.getSelectedIndex());
        familySelector.setSelectedIndex(other.familySelector.getSelectedIndex());
        keywordField.setText(other.keywordField.getText());
        locationField.setText(other.locationField.getText());
        heightSelector.setSelectedIndex(other.heightSelector.getSelectedIndex());
        bodySelector.setSelectedIndex(other.bodySelector.getSelectedIndex());
        eyeSelector.setSelectedIndex(other.eyeSelector.getSelectedIndex());
        hairSelector.setSelectedIndex(other.hairSelector.getSelectedIndex());
        levelSelector.setSelectedIndex(other.levelSelector.getSelectedIndex());
        ageGroupSelector.setSelectedIndex(other.ageGroupSelector.getSelectedIndex());
        minAgeInput.setText(other.minAgeInput.getText());
        maxAgeInput.setText(other.maxAgeInput.getText());
        minAgeEntry.setText(other.minAgeEntry.getText());
        maxAgeEntry.setText(other.maxAgeEntry.getText());
        ageField.setText(other.ageField.getText());
    }

    /**
     * Every row is checked without stopping at a match. Paging and search buttons are checked
     * afterwards.
     */
    public final void onActivate(Widget element) {
        int i;
        for (i = 0; i < itemCount; i++) {
            if (element.equals(detailLinks[i])) {
                AppState.openChat(entries[i].userId, entries[i].nickname);
            } else if (element.equals(actionLinks[i])) {
                // The loading indicator is shown before the profile request.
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
            // An "Any" keyword is sent as empty, and an "Any" location as "-1".
            if (keyword.equals(Texts.any())) {
                keyword = "";
            }
            String location = locationField.getText();
            if (location.equals(Texts.any())) {
                location = "-1";
            }
            DataStore.search(searchAgeTo.getSelectedIndex(), minAge, maxAge, keyword, location, ageGroupSelector.getSelectedIndex(), ratingSelector.getSelectedIndex(), hairSelector.getSelectedIndex(), eyeSelector.getSelectedIndex(), bodySelector.getSelectedIndex(), heightSelector.getSelectedIndex(), levelSelector.getSelectedIndex(), genderSelector.getSelectedIndex(), familySelector.getSelectedIndex());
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
            if (location.equals(Texts.any())) {
                location = "-1";
            }
            // Quick search sends no keyword and 0 for every full-search criterion.
            DataStore.search(searchAgeFrom.getSelectedIndex(), minAge, maxAge, "", location, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        }
    }

    public final void onCommand(String cmd) {
    }

    /**
     * mode selects how the page is requested. Modes 3 and 4 send a packet with the search id and
     * page. Modes 1, 2 and 5 go through Requests, mode 5 without the search id. Any other mode,
     * including the default 0, sends nothing.
     */
    private void goToPage(int page) {
        if (mode == 4 || mode == 3) {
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
