/*
 * Stand-in for JSR-135's Manager: microemu-midp's own createPlayer(String) returns null and no
 * served artifact has a camera. This one hands "capture://" locators to the capture stand-in
 * (camera.CapturePlayer); the clients call nothing else of Manager.
 */
package javax.microedition.media;

import camera.CapturePlayer;

public final class Manager {

    public static Player createPlayer(String locator) throws MediaException {
        if (!locator.startsWith("capture://")) {
            throw new MediaException("unsupported locator " + locator);
        }
        return new CapturePlayer();
    }
}
