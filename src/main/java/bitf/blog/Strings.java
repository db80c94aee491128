/*
 * The string table: every label in the languages the settings screen offers, English, Vietnamese
 * without marks and Vietnamese with marks, picked by language.
 */
package bitf.blog;

/**
 * Each accessor below builds its text by calling t at the moment it is called, and nothing is
 * cached. A label fetched before a change of language keeps its old text, and only a later call
 * returns the new one.
 */
public final class Strings {
	/**
	 * 0 selects English and 1 Vietnamese without marks; any other value, 2 or otherwise, selects
	 * Vietnamese with marks. The field is public and static, so one setting applies to every
	 * screen.
	 */
	public static int language = 0;

	/**
	 * The three arguments always come in the same order: English, unmarked, marked. With language
	 * 1, t("Yes", "Co", "Có") returns "Co", and with language 5 it returns "Có".
	 */
	private static String t(String english, String plain, String marked) {
		return language == 0 ? english : (language == 1 ? plain : marked);
	}

	/**
	 * Every entry passes all three texts, even where they are equal (chat, ok, distanceSuffix), so
	 * no language ever falls back to another's text.
	 */
	public static String addBuddy() { return t("Add buddy", "Them ban", "Thêm bạn"); }
	public static String addFriend() { return t("Add friend", "Ket ban", "Kết bạn"); }
	public static String ageGroup() { return t("Age group", "Nhom tuoi", "Nhóm tuổi"); }
	/**
	 * The text keeps its trailing colon and space so a value can be appended directly: the prefix
	 * plus 25 reads "Age: 25" or "Tuổi: 25". ageUnknown is a complete label with "?" in place of
	 * the value.
	 */
	public static String agePrefix() { return t("Age: ", "Tuoi: ", "Tuổi: "); }
	public static String ageUnknown() { return t("Age: ?", "Tuoi: ?", "Tuổi: ?"); }
	public static String albumLabel() { return t("My album", "Album cua toi", "Album của tôi"); }
	public static String all() { return t("All", "Tat ca", "Tất cả"); }
	public static String alreadyExists() { return t("Already in the list", "Da co trong danh sach", "Đã có trong danh sách"); }
	public static String any() { return t("Any", "Bat ky", "Bất kỳ"); }
	/**
	 * back, backCommand, backLabel and getBackText return the same three texts, but each is a
	 * separate method, so editing one leaves the others unchanged.
	 */
	public static String back() { return t("Back", "Quay lai", "Quay lại"); }
	public static String backCommand() { return t("Back", "Quay lai", "Quay lại"); }
	public static String backLabel() { return t("Back", "Quay lai", "Quay lại"); }
	public static String body() { return t("Body", "Dang nguoi", "Dáng người"); }
	public static String buddyName() { return t("Buddy name", "Ten ban", "Tên bạn"); }
	public static String buyLabel() { return t("Buy", "Mua", "Mua"); }
	public static String cameraLabel() { return t("Camera", "May anh", "Máy ảnh"); }
	public static String cancel() { return t("Cancel", "Huy", "Hủy"); }
	public static String captureLabel() { return t("Capture", "Chup", "Chụp"); }
	public static String chat() { return t("Chat", "Chat", "Chat"); }
	public static String cityUnknown() { return t("City: ?", "Thanh pho: ?", "Thành phố: ?"); }
	public static String clear() { return t("Clear", "Xoa", "Xóa"); }
	public static String close() { return t("Close", "Dong", "Đóng"); }
	public static String closeLabel() { return t("Close", "Dong", "Đóng"); }
	public static String communityLeftLabel() { return t("Menu", "Menu", "Menu"); }
	public static String communityRightLabel() { return t("Back", "Quay lai", "Quay lại"); }
	public static String confirmBuyMessage() { return t("Buy this item?", "Mua mon nay?", "Mua món này?"); }
	public static String confirmPasswordLabel() { return t("Confirm password", "Nhap lai mat khau", "Nhập lại mật khẩu"); }
	public static String copy() { return t("Copy", "Sao chep", "Sao chép"); }
	/**
	 * The suffix starts with a space, so a number followed by it reads "250 coins" in English and
	 * "250 xu" in both Vietnamese forms.
	 */
	public static String currencySuffix() { return t(" coins", " xu", " xu"); }
	public static String defaultGroup() { return t("Friends", "Ban be", "Bạn bè"); }
	public static String delete() { return t("Delete", "Xoa", "Xóa"); }
	public static String deleteLabel() { return t("Delete", "Xoa", "Xóa"); }
	public static String deleted() { return t("Deleted", "Da xoa", "Đã xóa"); }
	public static String diary() { return t("Diary", "Nhat ky", "Nhật ký"); }
	public static String distanceSuffix() { return t(" km", " km", " km"); }
	public static String edit() { return t("Edit", "Sua", "Sửa"); }
	public static String editBuddy() { return t("Edit buddy", "Sua ban", "Sửa bạn"); }
	public static String emptyChoiceText() { return t("(empty)", "(trong)", "(trống)"); }
	public static String eyes() { return t("Eyes", "Mat", "Mắt"); }
	public static String family() { return t("Family", "Gia dinh", "Gia đình"); }
	public static String firstGroupTitle() { return t("Members", "Thanh vien", "Thành viên"); }
	public static String firstOption() { return t("Save", "Luu", "Lưu"); }
	public static String firstOptionLabel() { return t("Give coins", "Tang xu", "Tặng xu"); }
	public static String firstShareOption() { return t("Share by SMS", "Chia se qua SMS", "Chia sẻ qua SMS"); }
	public static String fontSizeTitle() { return t("Font size", "Co chu", "Cỡ chữ"); }
	public static String fullSearchTab() { return t("Full search", "Tim chi tiet", "Tìm chi tiết"); }
	public static String gallery() { return t("Gallery", "Album anh", "Album ảnh"); }
	public static String galleryLabel() { return t("Gallery", "Thu vien anh", "Thư viện ảnh"); }
	public static String gender() { return t("Gender", "Gioi tinh", "Giới tính"); }
	public static String getAddText() { return t("Add", "Them", "Thêm"); }
	public static String getAvatarFileText() { return t("From a file", "Tu tep", "Từ tệp"); }
	public static String getAvatarInstructions() { return t("Or choose an avatar:", "Hoac chon hinh dai dien:", "Hoặc chọn hình đại diện:"); }
	public static String getAvatarSelectText() { return t("From the camera", "Tu may anh", "Từ máy ảnh"); }
	public static String getBackText() { return t("Back", "Quay lai", "Quay lại"); }
	public static String getCancelText() { return t("Cancel", "Huy", "Hủy"); }
	public static String getCloseText() { return t("Close", "Dong", "Đóng"); }
	public static String getDefaultGroup() { return t("Friends", "Ban be", "Bạn bè"); }
	public static String getDeleteEntryText() { return t("Delete entry", "Xoa bai", "Xóa bài"); }
	public static String getDeleteText() { return t("Delete", "Xoa", "Xóa"); }
	public static String getFileTooBigText() { return t("File too large", "Tep qua lon", "Tệp quá lớn"); }
	public static String getFriendNameLabel() { return t("Group name", "Ten nhom", "Tên nhóm"); }
	/**
	 * The text begins with ": " so that it reads correctly when placed after a name.
	 */
	public static String getFriendsHeader() { return t(": friend", ": ban be", ": bạn bè"); }
	public static String getGroupLabel() { return t("Group", "Nhom", "Nhóm"); }
	public static String getInputTitle() { return t("Choose a buddy", "Chon ban", "Chọn bạn"); }
	public static String getNextText() { return t("Next", "Tiep", "Tiếp"); }
	public static String getOkText() { return t("OK", "OK", "OK"); }
	public static String getPrevText() { return t("Previous", "Truoc", "Trước"); }
	public static String getRemoveText() { return t("Remove", "Bo", "Bỏ"); }
	/**
	 * The same three characters are returned in every language.
	 */
	public static String getSeparatorText() { return t("* * *", "* * *", "* * *"); }
	public static String getSelectAvatarText() { return t("Select", "Chon", "Chọn"); }
	public static String getWriteText() { return t("Write", "Viet bai", "Viết bài"); }
	public static String group() { return t("Group", "Nhom", "Nhóm"); }
	public static String groupName() { return t("Group name", "Ten nhom", "Tên nhóm"); }
	public static String groupNotEmpty() { return t("The group is not empty", "Nhom con thanh vien", "Nhóm còn thành viên"); }
	public static String hair() { return t("Hair", "Toc", "Tóc"); }
	public static String height() { return t("Height", "Chieu cao", "Chiều cao"); }
	public static String help() { return t("Edit", "Sua", "Sửa"); }
	public static String home() { return t("Home", "Trang chu", "Trang chủ"); }
	public static String idSuffix() { return t("", "", ""); }
	public static String invite() { return t("Invite", "Moi", "Mời"); }
	public static String keyword() { return t("Keyword", "Tu khoa", "Từ khóa"); }
	public static String kickPrompt() { return t("Reason:", "Ly do:", "Lý do:"); }
	public static String kickUser() { return t("Kick user", "Duoi", "Đuổi"); }
	public static String killRoom() { return t("Kill room", "Dong phong", "Đóng phòng"); }
	public static String languageTitle() { return t("Language", "Ngon ngu", "Ngôn ngữ"); }
	public static String level() { return t("Level", "Cap", "Cấp"); }
	public static String loadLabel() { return t("Load picture", "Tai anh", "Tải ảnh"); }
	public static String location() { return t("Location", "Noi o", "Nơi ở"); }
	public static String lockLabel() { return t("Lock", "Khoa", "Khóa"); }
	public static String markedItems() { return t("Marked items", "Muc da danh dau", "Mục đã đánh dấu"); }
	public static String markedText() { return t("Text", "Noi dung", "Nội dung"); }
	public static String maxAge() { return t("Age to", "Tuoi den", "Tuổi đến"); }
	public static String menu() { return t("Menu", "Menu", "Menu"); }
	public static String minAge() { return t("Age from", "Tuoi tu", "Tuổi từ"); }
	public static String modeOne() { return t("Phone keypad", "Ban phim so", "Bàn phím số"); }
	public static String modeTitle() { return t("Keypad", "Ban phim", "Bàn phím"); }
	public static String modeTwo() { return t("Full keyboard", "Ban phim du", "Bàn phím đủ"); }
	public static String newBuddyName() { return t("New buddy name", "Ten ban moi", "Tên bạn mới"); }
	public static String newGroupName() { return t("New group name", "Ten nhom moi", "Tên nhóm mới"); }
	public static String newPasswordLabel() { return t("New password", "Mat khau moi", "Mật khẩu mới"); }
	public static String nextLabel() { return t("Next", "Tiep", "Tiếp"); }
	public static String nextPage() { return t("Next page", "Trang sau", "Trang sau"); }
	public static String nextPageLabel() { return t("Next page", "Trang sau", "Trang sau"); }
	public static String notEnoughMessage() { return t("Not enough coins", "Khong du xu", "Không đủ xu"); }
	public static String ok() { return t("OK", "OK", "OK"); }
	public static String okCommand() { return t("OK", "OK", "OK"); }
	public static String oldPasswordLabel() { return t("Old password", "Mat khau cu", "Mật khẩu cũ"); }
	public static String open() { return t("Open", "Mo", "Mở"); }
	public static String openLabel() { return t("Delete", "Xoa", "Xóa"); }
	public static String optionCommand() { return t("Option", "Tuy chon", "Tùy chọn"); }
	public static String optionPrompt() { return t("Text:", "Noi dung:", "Nội dung:"); }
	public static String options() { return t("Options", "Tuy chon", "Tùy chọn"); }
	public static String passwordLabel() { return t("Password", "Mat khau", "Mật khẩu"); }
	public static String paste() { return t("Paste", "Dan", "Dán"); }
	public static String photoSharingTitle() { return t("Photo name:", "Ten anh:", "Tên ảnh:"); }
	public static String photoTitle() { return t("Album", "Album", "Album"); }
	public static String photos() { return t("Photos", "Anh", "Ảnh"); }
	public static String posts() { return t("Posts", "Bai viet", "Bài viết"); }
	public static String prevLabel() { return t("Previous", "Truoc", "Trước"); }
	public static String prevPageLabel() { return t("Previous page", "Trang truoc", "Trang trước"); }
	public static String previousPage() { return t("Previous page", "Trang truoc", "Trang trước"); }
	public static String profile() { return t("Profile", "Ho so", "Hồ sơ"); }
	public static String quickSearchTab() { return t("Quick search", "Tim nhanh", "Tìm nhanh"); }
	public static String rating() { return t("Rating", "Xep hang", "Xếp hạng"); }
	public static String reason() { return t("Reason:", "Ly do:", "Lý do:"); }
	public static String renameGroup() { return t("Rename group", "Doi ten nhom", "Đổi tên nhóm"); }
	public static String search() { return t("Search", "Tim", "Tìm"); }
	public static String searchFor() { return t("Looking for", "Tim", "Tìm"); }
	public static String secondGroupTitle() { return t("Friends", "Ban be", "Bạn bè"); }
	public static String secondOption() { return t("Discard", "Bo", "Bỏ"); }
	public static String secondOptionLabel() { return t("Give a gift", "Tang qua", "Tặng quà"); }
	public static String secondShareOption() { return t("Share by e-mail", "Chia se qua e-mail", "Chia sẻ qua e-mail"); }
	public static String select() { return t("Select", "Chon", "Chọn"); }
	public static String selectLabel() { return t("Select", "Chon", "Chọn"); }
	public static String selectPrefix() { return t("Comments: ", "Binh luan: ", "Bình luận: "); }
	public static String send() { return t("Send", "Gui", "Gửi"); }
	public static String sendLabel() { return t("Send to a buddy", "Gui cho ban", "Gửi cho bạn"); }
	public static String shareLabel() { return t("Share", "Chia se", "Chia sẻ"); }
	public static String sizePrefix() { return t("Size: ", "Kich thuoc: ", "Kích thước: "); }
	public static String submitLabel() { return t("Comment", "Binh luan", "Bình luận"); }
	public static String themeTitle() { return t("Theme", "Giao dien", "Giao diện"); }
	public static String thirdGroupTitle() { return t("Others", "Khac", "Khác"); }
	public static String toggleView() { return t("Show/hide offline", "An/hien offline", "Ẩn/hiện offline"); }
	public static String tooLargeMessage() { return t("File too large", "Tep qua lon", "Tệp quá lớn"); }
	public static String tooShortMessage() { return t("Too short", "Qua ngan", "Quá ngắn"); }
	public static String uploadLabel() { return t("Edit", "Sua bai", "Sửa bài"); }
	public static String user() { return t("User", "Nguoi dung", "Người dùng"); }
	public static String viewLabel() { return t("View", "Xem", "Xem"); }
	public static String waitMessage() { return t("Please wait...", "Xin cho...", "Xin chờ..."); }
	public static String loginLabel() { return t("Login", "Dang nhap", "Đăng nhập"); }
	public static String registerLabel() { return t("Register", "Dang ky", "Đăng ký"); }
	public static String exitLabel() { return t("Exit", "Thoat", "Thoát"); }
	public static String emailLabel() { return t("Email", "Email", "Email"); }
	public static String accountLabel() { return t("Account", "Tai khoan", "Tài khoản"); }
	public static String recoverLabel() { return t("Forgot password", "Quen mat khau", "Quên mật khẩu"); }
	/**
	 * The text ends with a space, so the account name can be appended directly.
	 */
	public static String shareText() { return t("Join me on T50M, my account: ", "Hay vao T50M cung toi, tai khoan: ", "Hãy vào T50M cùng tôi, tài khoản: "); }
	public static String cannotConnect() { return t("Cannot connect to the server", "Khong ket noi duoc may chu", "Không kết nối được máy chủ"); }
	public static String connectionLost() { return t("The connection to the server was lost", "Mat ket noi voi may chu", "Mất kết nối với máy chủ"); }
	/**
	 * ReplyHandler uses this as the title for every plain server text it receives (commands 182,
	 * 49, 103, 133 and 193).
	 */
	public static String messageTitle() { return t("Message", "Thong bao", "Thông báo"); }
	public static String buddyList() { return t("Buddy list", "Danh sach ban", "Danh sách bạn"); }
	public static String community() { return t("Community", "Cong dong", "Cộng đồng"); }
	public static String joinRoom() { return t("Join a room", "Vao phong", "Vào phòng"); }
	public static String roomPrompt() { return t("Room name:", "Ten phong:", "Tên phòng:"); }
	public static String chatList() { return t("Give coins or a gift", "Tang xu, tang qua", "Tặng xu, tặng quà"); }
	public static String amountPrompt() { return t("Amount:", "So luong:", "Số lượng:"); }
	public static String messagePrompt() { return t("Message:", "Loi nhan:", "Lời nhắn:"); }
	public static String yes() { return t("Yes", "Co", "Có"); }
	public static String no() { return t("No", "Khong", "Không"); }
	public static String confirmTitle() { return t("Confirm", "Xac nhan", "Xác nhận"); }
	/**
	 * The padding on both sides lets a caller join inviter, this text and the room name with no
	 * extra spaces, giving "<inviter> invites you to the room <room>".
	 */
	public static String invitesYou() { return t(" invites you to the room ", " moi ban vao phong ", " mời bạn vào phòng "); }
	/**
	 * joined and left begin with a space so they can follow a nick, as in "<nick> joined".
	 */
	public static String joined() { return t(" joined", " da vao", " đã vào"); }
	public static String left() { return t(" left", " da ra", " đã ra"); }
	public static String online() { return t("Online", "Dang online", "Đang online"); }
	public static String offline() { return t("Offline", "Offline", "Offline"); }
	public static String moderator() { return t("Moderator", "Dieu hanh", "Điều hành"); }
	/**
	 * These prefixes end with a space so the room name, group name, count or names can follow them
	 * directly.
	 */
	public static String inRoom() { return t("In the room: ", "Trong phong: ", "Trong phòng: "); }
	public static String inGroup() { return t("In your group: ", "Trong nhom: ", "Trong nhóm: "); }
	public static String buddiesCount() { return t("Buddies: ", "Ban: ", "Bạn: "); }
	public static String listedBy() { return t("In the lists of: ", "Trong danh sach cua: ", "Trong danh sách của: "); }
	public static String blacklisted() { return t("On your blacklist", "Trong so den", "Trong sổ đen"); }
	public static String blogLabel() { return t("My blog", "Blog cua toi", "Blog của tôi"); }
	public static String entryTitleLabel() { return t("Title", "Tieu de", "Tiêu đề"); }
	public static String entryBodyLabel() { return t("Text", "Noi dung", "Nội dung"); }
	public static String postLabel() { return t("Post", "Dang bai", "Đăng bài"); }
	public static String settingsLabel() { return t("Settings", "Cai dat", "Cài đặt"); }
	public static String avatarLabel() { return t("Avatar", "Hinh dai dien", "Hình đại diện"); }
	public static String debugLogLabel() { return t("Debug log", "Nhat ky", "Nhật ký"); }
	public static String saveLabel() { return t("Save", "Luu", "Lưu"); }
	public static String savedAs() { return t("Saved as ", "Da luu: ", "Đã lưu: "); }

	// the shop and the user search
	public static String shopLabel() { return t("Shop", "Cua hang", "Cửa hàng"); }
	public static String searchLabel() { return t("Find users", "Tim ban", "Tìm bạn"); }
	/**
	 * Every list below has the same number of items in all three languages, and the items are in
	 * the same order. An index chosen in one language therefore refers to the same option after
	 * the language changes.
	 */
	public static String[] searchForOptions() { return list("Online,Offline", "Dang online,Offline", "Đang online,Offline"); }
	/**
	 * Five cities, indexes 0 to 4, in the same order in every language.
	 */
	public static String[] locationOptions() { return list("Hanoi,Ho Chi Minh City,Da Nang,Hai Phong,Can Tho", "Ha Noi,TP Ho Chi Minh,Da Nang,Hai Phong,Can Tho", "Hà Nội,TP Hồ Chí Minh,Đà Nẵng,Hải Phòng,Cần Thơ"); }
	public static String[] keywordOptions() { return list("Music,Sport,Travel,Movies,Books", "Am nhac,The thao,Du lich,Phim,Sach", "Âm nhạc,Thể thao,Du lịch,Phim,Sách"); }
	public static String[] ageGroupOptions() { return list("Teens,20-29,30-39,40 and over", "Tuoi teen,20-29,30-39,Tren 40", "Tuổi teen,20-29,30-39,Trên 40"); }
	/**
	 * The item at index i has i+1 stars; all three languages use the same text.
	 */
	public static String[] ratingOptions() { return list("*,**,***,****,*****", "*,**,***,****,*****", "*,**,***,****,*****"); }
	public static String[] hairOptions() { return list("Black,Brown,Blond,Red", "Den,Nau,Vang,Do", "Đen,Nâu,Vàng,Đỏ"); }
	public static String[] eyeOptions() { return list("Black,Brown,Blue,Green", "Den,Nau,Xanh duong,Xanh la", "Đen,Nâu,Xanh dương,Xanh lá"); }
	public static String[] bodyOptions() { return list("Slim,Average,Athletic,Large", "Manh khanh,Trung binh,The thao,Dam", "Mảnh khảnh,Trung bình,Thể thao,Đầm"); }
	public static String[] heightOptions() { return list("Under 160 cm,160-170 cm,170-180 cm,Over 180 cm", "Duoi 160 cm,160-170 cm,170-180 cm,Tren 180 cm", "Dưới 160 cm,160-170 cm,170-180 cm,Trên 180 cm"); }
	public static String[] genderOptions() { return list("Male,Female", "Nam,Nu", "Nam,Nữ"); }
	public static String[] familyOptions() { return list("Single,Married,Divorced", "Doc than,Da ket hon,Da ly hon", "Độc thân,Đã kết hôn,Đã ly hôn"); }
	/** The titles of the levels 0 to 4 of a man (gender 1), and of the others. */
	public static String[] levelTitles() { return list("Newcomer,Member,Gentleman,King,Moderator", "Ma moi,Thanh vien,Quy ong,Vua,Dieu hanh", "Ma mới,Thành viên,Quý ông,Vua,Điều hành"); }
	/**
	 * Same five-item layout as levelTitles: only indexes 2 and 3 differ (Lady and Queen instead of
	 * Gentleman and King), so a level from 0 to 4 selects the same rank in either list.
	 */
	public static String[] otherLevelTitles() { return list("Newcomer,Member,Lady,Queen,Moderator", "Ma moi,Thanh vien,Quy co,Nu hoang,Dieu hanh", "Ma mới,Thành viên,Quý cô,Nữ hoàng,Điều hành"); }

	/** The options of a search choice: Any first (sent as index 0), then the list. */
	public static String[] optionsOf(String[] options) {
		// Each call returns a new array one longer than its input; an empty input gives just
		// {Any}, and a null input throws a NullPointerException when length is read.
		String[] all = new String[options.length + 1];
		// Any is fetched in the current language, so it always matches the language of lists built
		// from list in the same call.
		all[0] = any();
		// Shifting every option up by one means the list's item i appears at index i+1.
		// genderOptions {Male, Female} becomes {Any, Male, Female}, so Male is at index 1.
		System.arraycopy(options, 0, all, 1, options.length);
		return all;
	}

	// the comma-separated list in the language
	private static String[] list(String english, String plain, String marked) {
		// The language is read once, so a change of language during the split cannot mix texts
		// from two languages.
		String text = t(english, plain, marked);
		// A Vector collects the items because the count is not known until the whole text has been
		// scanned.
		java.util.Vector items = new java.util.Vector();
		// The loop keeps running while from equals the length, so the text after the last comma is
		// still added. For "Male,Female" (length 11): from 0 gives "Male", from 5 gives "Female",
		// and from 12 ends the loop. An empty text produces one empty item.
		for (int from = 0, to; from <= text.length(); from = to + 1) {
			// When no comma follows, the item runs to the end of the text. indexOf is evaluated
			// twice with the same arguments, so both evaluations give the same position.
			to = text.indexOf(',', from) < 0 ? text.length() : text.indexOf(',', from);
			// Adjacent commas or a trailing comma would add empty strings; the texts in this class
			// contain neither, so each list has as many items as it has commas plus one.
			items.addElement(text.substring(from, to));
		}
		// copyInto fills an array of exactly the collected size, and a new array is returned on
		// every call, so a caller that changes it does not affect later calls.
		String[] all = new String[items.size()];
		items.copyInto(all);
		return all;
	}
}
