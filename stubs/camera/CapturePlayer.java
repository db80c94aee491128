/*
 * Stand-in for a device camera (JSR-135 capture player with its VideoControl), which the emulator
 * has not: a player that goes through the player states and whose snapshot is an image it draws
 * itself, a colour gradient with a frame number, encoded as PNG or, when asked for
 * "encoding=jpeg", as JPEG at the width and height asked for.
 */
package camera;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.media.Control;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VideoControl;

public final class CapturePlayer implements Player, VideoControl {

    private static int shots = 0;
    private int state = UNREALIZED;
    private int width = 160;
    private int height = 120;

    public void realize() {
        state = REALIZED;
    }

    public void prefetch() {
        state = PREFETCHED;
    }

    public void start() {
        state = STARTED;
    }

    /**
     * Moves to PREFETCHED from any state in this stub; JSR-135's Player ignores stop() when it is
     * not STARTED.
     */
    public void stop() {
        state = PREFETCHED;
    }

    /**
     * Sets REALIZED even from UNREALIZED, where JSR-135 ignores the call.
     */
    public void deallocate() {
        state = REALIZED;
    }

    public void close() {
        state = CLOSED;
    }

    public int getState() {
        return state;
    }

    public long setMediaTime(long now) {
        return 0;
    }

    public long getMediaTime() {
        return TIME_UNKNOWN;
    }

    public long getDuration() {
        return TIME_UNKNOWN;
    }

    public String getContentType() {
        return "image/png";
    }

    public void setLoopCount(int count) {
    }

    /**
     * Listeners are dropped, so no player events ever reach them; JSR-135 delivers events such as
     * STARTED and STOPPED to registered listeners.
     */
    public void addPlayerListener(PlayerListener listener) {
    }

    public void removePlayerListener(PlayerListener listener) {
    }

    public Control[] getControls() {
        return new Control[]{this};
    }

    public Control getControl(String type) {
        return type.endsWith("VideoControl") ? this : null;
    }

    // the preview: an Item for a Form, or drawn by the caller's Canvas itself
    public Object initDisplayMode(int mode, Object arg) {
        if (mode != USE_GUI_PRIMITIVE) {
            return null;
        }
        byte[] png = encode(draw(width, height, shots), "png");
        return new ImageItem(null, Image.createImage(png, 0, png.length), ImageItem.LAYOUT_CENTER, "preview");
    }

    public void setDisplayLocation(int x, int y) {
    }

    public void setDisplaySize(int width, int height) {
        this.width = Math.min(width, 240);
        this.height = Math.min(height, 240);
    }

    public void setDisplayFullScreen(boolean fullScreen) {
    }

    public void setVisible(boolean visible) {
    }

    public byte[] getSnapshot(String imageType) throws MediaException {
        if (state == CLOSED) {
            throw new MediaException("closed");
        }
        String encoding = param(imageType, "encoding", "png");
        int w = Integer.parseInt(param(imageType, "width", "160"));
        int h = Integer.parseInt(param(imageType, "height", "120"));
        return encode(draw(w, h, ++shots), encoding.equals("jpeg") ? "jpg" : "png");
    }

    private static String param(String type, String name, String fallback) {
        if (type != null) {
            for (String pair : type.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return fallback;
    }

    private static BufferedImage draw(int w, int h, int shot) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        for (int y = 0; y < h; y++) {
            g.setColor(new Color((shot * 40) % 256, y * 255 / h, 255 - y * 255 / h));
            g.drawLine(0, y, w, y);
        }
        g.setColor(Color.WHITE);
        g.drawString("shot " + shot, 8, 20);
        g.dispose();
        return image;
    }

    private static byte[] encode(BufferedImage image, String format) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ImageIO.write(image, format, bytes);
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
