/*
 * The capture of the camera screen, off the event thread: the snapshot (in the device's default
 * encoding) becomes the screen's image data, the player stops, and the screen's capture listener
 * runs under the screen manager's lock, as the loop's actions do.
 */
package bitf.blog;

import javax.microedition.media.MediaException;

final class CaptureTask implements Runnable {
	private final CameraScreen screen;

	CaptureTask(CameraScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		try {
			screen.imageData = screen.videoControl.getSnapshot(null);
		} catch (MediaException e) {
			e.printStackTrace();
		}
		screen.stopCapture();
		synchronized (AppState.instance) {
			screen.captureListener.execute();
		}
	}
}
