/*
 * The camera's capture for the avatar choice: the photo is sent as the own avatar.
 */
package bitf.blog;

final class PhotoPickListener implements Action {
	private final AvatarSelectScreen screen;

	PhotoPickListener(AvatarSelectScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		byte photo[];
		// Does nothing until the camera holds photo data.
		if ((photo = CameraScreen.getInstance().imageData) == null)
			return;
		screen.sendCustom("avatar.png", photo);
	}
}
