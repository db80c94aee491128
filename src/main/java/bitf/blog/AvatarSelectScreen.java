/*
 * Lets the user pick an avatar from nine built-in images, a camera photo or a gallery file. The
 * constructor builds a camera link, a file link and nine rows, each a 48x48 preview and a select
 * link, and onAction tells them apart by which widget fired. A built-in pick is stored as number i
 * + 1 with an empty name and no bytes, while sendCustom stores number 0 with the photo's name and
 * bytes. Both paths set the home screen's target image and close this screen, but only when
 * AppState.instance.home is not null.
 */
package bitf.blog;

import javax.microedition.lcdui.Image;

public final class AvatarSelectScreen extends EditScreen implements ActionListener {

	public final void onAction(InputBase widget) {
		if (widget.equals(cameraButton)) {
			// The listener is handed this screen and is set before capture starts.
			CameraScreen.getInstance().captureListener = new PhotoPickListener(this);
			CameraScreen.getInstance().startCapture();
		}
		if (widget.equals(fileButton)) {
			// As with the camera, the listener goes in before the gallery is shown.
			Gallery.getInstance().action = new FileChooseListener(this);
			Gallery.getInstance().show();
		}
		for (int i = 0; i < avatarButtons.length; i++) {
			if (widget.equals(avatarButtons[i])) {
				// Button i stores avatar number i + 1, so the third button (i = 2) stores 3 and 0
				// stays free for a custom photo.
				DataStore.selectAvatar(i + 1, "", new byte[0]);
				if (AppState.instance.home != null) {
					AppState.instance.home.target
							.setImage(AppState.avatarImages[i]);
					AppState.instance.closeScreen(this);
				}
			}
		}

	}

	/** A photo of the user's own as the avatar: sent, and shown as a built-in one is. */
	final void sendCustom(String name, byte[] data) {
		DataStore.selectAvatar(0, name, data);
		if (AppState.instance.home != null) {
			try {
				// Bytes that fail to decode leave the old image in place, but the screen still
				// closes and the data has already gone to selectAvatar.
				AppState.instance.home.target.setImage(Image.createImage(data, 0, data.length));
			} catch (Exception exception) {
			}
			AppState.instance.closeScreen(this);
		}
	}

	public AvatarSelectScreen() {
		title = "Avatar Select";
		cameraButton = Dialogs.addLink(this, Strings.getAvatarSelectText(), -1,
				this, leftMargin + 10, nextY, contentWidth);
		fileButton = Dialogs.addLink(this, Strings.getAvatarFileText(), -1,
				this, leftMargin + 10, nextY, contentWidth);
		Dialogs.addSpacer(this, -1);
		setTabs(new String[] { Strings.getAvatarInstructions() });
		Dialogs.addEmptyText(this, 0);
		avatarButtons = new Link[9];
		avatarImages = new Avatar[9];
		for (int i = 0; i < 9; i++) {
			avatarImages[i] = new Avatar();
			avatarImages[i].setSize(48, 48);
			avatarImages[i].setMaxSize(48, 48);
			try {
				// A missing or failing built-in image leaves that preview empty instead of
				// stopping the screen.
				avatarImages[i].setImage(AppState.avatarImages[i]);
			} catch (Exception exception) {
			}
			avatarImages[i].tag = 0;
			avatarImages[i].setPosition(15, nextY);
			addItem(avatarImages[i]);
			avatarButtons[i] = Dialogs.addLink(this, Strings.getSelectAvatarText(), 0,
					this, leftMargin + 15, nextY, contentWidth - 15);
			Dialogs.addSpacer(this, 0);
		}

		toggleTab(0);
		// Focus starts on the camera link.
		selectItem(cameraButton);
		rightCommand = new ActionCommand(Strings.getBackText(),
				new CloseScreenAction(AppState.instance, this));
	}

	private Link cameraButton;
	private Link fileButton;
	private Link avatarButtons[];
	private Avatar avatarImages[];
}
