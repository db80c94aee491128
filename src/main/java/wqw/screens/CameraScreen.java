/*
 * Runs the camera capture flow for the chat screen. The constructor puts up an LCDUI Form with the
 * live viewfinder. The capture command switches back to the game canvas and marks a capture as
 * pending, and onShown then takes the snapshot and turns this screen into a preview with Send,
 * Save and Retake actions behind a menu softkey. The Player and VideoControl are static, so every
 * instance shares them, and the send action or outside code can release them through the static
 * setters. close tears everything down, hands control back to Game.chatScreen and clears
 * Game.cameraScreen.
 */
package wqw.screens;

import hooks.CommandHook;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

import client.core.com.asao.newola.main.OlaMIDlet;

public final class CameraScreen extends BaseScreen implements CommandListener {

    /**
     * Shared camera player, created in initPlayer; close and the send action both close it and set
     * it to null, so code using it afterwards sees null.
     */
    private static Player player;
    private static VideoControl videoControl;
    private Item videoItem = null;
    private Form form = null;
    /**
     * Set by the capture command and consumed by onShown, so the snapshot is only taken once the
     * canvas is current again.
     */
    private boolean pendingCapture = false;
    /**
     * False while the constructor is still building the form and player; showSnapshot does nothing
     * until it is true.
     */
    private boolean ready = false;
    private Button sendButton;
    private Button saveButton;
    private Button backButton;
    private Button retryButton;
    private Menu menu;
    public Action errorCallback;
    /**
     * When true, Send passes Game.chatScreen.imageRef instead of the raw bytes, and Save only
     * shows a busy message; showSnapshot resets it to false.
     */
    public boolean sendBlocked = false;
    /**
     * Set only when the snapshot used the large JPEG format and went straight to upload.
     */
    public boolean isJpeg = false;

    @Override
    public void paint(Graphics g) {
        // With a snapshot, the background is drawn as in the else branch and the image is then
        // centred; e.g. a 176x144 image on a 240x320 screen lands at (32, 88). Centring uses the
        // full height while the clip stops 18 pixels above the bottom, so tall images are cut
        // there.
        if (Game.snapshotImage != null) {
            g.setClip(0, 0, super.width, super.height - 18);
            g.setColor(Game.palette[30]);
            g.fillRect(0, 0, super.width, super.height - 18);
            Game.drawFrame(g, Game.palette[0], 1, 1, super.width - 3, super.height - 2);
            Game.drawFrame(g, Game.palette[30], 0, 0, super.width - 1, super.height);
            int imgW = Game.snapshotImage.getWidth();
            int imgH = Game.snapshotImage.getHeight();
            int offsetX = (super.width - imgW) / 2;
            int offsetY = (super.height - imgH) / 2;
            g.drawImage(Game.snapshotImage, offsetX, offsetY, 0);
            // Restores the full-screen clip so drawing after this method is not limited to the
            // upper area.
            g.setClip(0, 0, super.width, super.height);
        } else {
            g.setClip(0, 0, super.width, super.height - 18);
            g.setColor(Game.palette[30]);
            g.fillRect(0, 0, super.width, super.height - 18);
            Game.drawFrame(g, Game.palette[0], 1, 1, super.width - 3, super.height - 2);
            Game.drawFrame(g, Game.palette[30], 0, 0, super.width - 1, super.height);
            g.setClip(0, 0, super.width, super.height);
        }
    }

    @Override
    public void commandAction(Command cmd, Displayable dis) {
        // CommandHook sees every command first; when it returns true the command counts as handled
        // and nothing below runs.
        if (CommandHook.intercept(this, cmd, dis))
            return;
        String label = cmd.getLabel();
        // Commands are matched by their label text against the current Strings values.
        if (label.equals(Strings.getInstance().captureLabel)) {
            // Switching to the canvas and setting pendingCapture lets onShown take the snapshot
            // afterwards rather than inside the command callback.
            OlaMIDlet.display.setCurrent(Game.canvas);
            this.pendingCapture = true;
            Game.hidePopup();
            Game.currentScreen = Game.cameraScreen;
        } else if (label.equals(Strings.getInstance().backLabel)) {
            this.close();
        }
    }

    /**
     * Returns to the chat screen and releases the camera. The Form and video item are dropped
     * before the player is closed. Errors from closing are only printed, and the chat screen state
     * and Game.cameraScreen are reset whether or not closing succeeded.
     */
    public void close() {
        OlaMIDlet.display.setCurrent(Game.canvas);
        this.form = null;
        this.videoItem = null;
        try {
            player.close();
            player = null;
            videoControl = null;
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Game.chatScreen.cameraOpen = false;
        Game.show(Game.chatScreen, false);
        Game.cameraScreen = null;
        Game.hidePopup();
    }

    /**
     * Takes one snapshot from the shared VideoControl. On success it stores the bytes and builds
     * the preview's actions; on a thrown exception or null data it closes the screen and shows an
     * error message.
     */
    private void showSnapshot() {
        if (!this.ready) {
            return;
        }
        // Reset on each capture so an earlier photo's upload state does not carry into this one.
        this.sendBlocked = false;
        this.isJpeg = false;
        Game.chatScreen.imageRef = null;
        OlaMIDlet.display.setCurrent(Game.canvas);
        Game.showWaiting(Strings.getInstance().waitText);
        byte[] imgData = null;
        try {
            // snapshotFormat is passed straight to getSnapshot; with null, the JSR-135 API uses
            // the device's default encoding.
            imgData = videoControl.getSnapshot(Game.chatScreen.snapshotFormat);
        } catch (Exception e) {
            this.close();
            Game.showMessage(Strings.getInstance().snapshotErrorText);
            return;
        }
        if (imgData != null) {
            // Game.snapshotData holds the bytes that Send and Save use, in both branches below.
            Game.snapshotData = imgData;
            // large JPEG snapshots are uploaded right away instead of previewed
            if (Game.chatScreen.snapshotFormat != null &&
                    Game.chatScreen.snapshotFormat.equals("encoding=jpeg&width=480&height=640")) {
                this.isJpeg = true;
                Game.showWaiting(Strings.getInstance().waitText);
                Network.uploadImage(imgData);
            } else {
                // Other formats are decoded into Game.snapshotImage, which paint then centres on
                // screen.
                Game.snapshotImage = Image.createImage(imgData, 0, imgData.length);
                Game.hidePopup();
            }
            // Send asks for confirmation first; Yes sends the image to Game.chatScreen.recipient
            // and No runs Game.dismissAction.
            this.sendButton = new Button(Strings.getInstance().sendLabel, new Action() {
                public void run() {
                    String[] labels = {Strings.getInstance().yesLabel, Strings.getInstance().noLabel};
                    Action[] actions = {new Action() {
                        public void run() {
                            Game.showWaiting(Strings.getInstance().waitText);
                            if (sendBlocked) {
                                Network.sendImageRef(
                                        new String[]{Game.chatScreen.recipient},
                                        Game.chatScreen.imageRef);
                            } else if (Game.chatScreen.recipient.startsWith("\u00a3")) {
                                // A recipient starting with £ is sent with mode 1 and the sign
                                // stripped; others go unchanged with mode 0.
                                Network.sendImage(
                                        new String[]{Game.chatScreen.recipient.substring(1,
                                                Game.chatScreen.recipient.length())},
                                        Game.snapshotData, 1);
                            } else {
                                Network.sendImage(new String[]{Game.chatScreen.recipient},
                                        Game.snapshotData,
                                        0);
                            }
                        }
                    }, Game.dismissAction};
                    // Size is shown in whole kilobytes by integer division, e.g. 50,000 bytes
                    // gives 48Kb.
                    int sizeKb = Game.snapshotData.length / 1024;
                    // The prompt shows the recipient without its leading £ when it has one.
                    if (!Game.chatScreen.recipient.startsWith("\u00a3")) {
                        Game.showDialog(new StringBuffer()
                                        .append(Strings.getInstance().sendPrompt)
                                        .append(" ")
                                        .append(Game.chatScreen.recipient)
                                        .append(" (")
                                        .append(sizeKb)
                                        .append("Kb)")
                                        .append("?")
                                        .toString(),
                                labels, actions, 1);
                    } else {
                        Game.showDialog(new StringBuffer()
                                        .append(Strings.getInstance().sendPrompt)
                                        .append(" ")
                                        .append(
                                                Game.chatScreen.recipient
                                                        .substring(1))
                                        .append(" (")
                                        .append(sizeKb)
                                        .append("Kb)")
                                        .append("?")
                                        .toString(),
                                labels, actions, 1);
                    }
                    // The camera is released as soon as the prompt is up, whichever answer
                    // follows. A MediaException from stop or deallocate is ignored so that close
                    // still runs, and the static player and control are nulled.
                    if (getPlayer() != null) {
                        try {
                            getPlayer().stop();
                            getPlayer().deallocate();
                        } catch (MediaException e) {
                        }
                        getPlayer().close();
                        setPlayer(null);
                        setVideoControl(null);
                        System.gc();
                    }
                }
            });
            // Save uploads the snapshot bytes unless sendBlocked is set.
            this.saveButton = new Button(Strings.getInstance().saveLabel, new Action() {
                public void run() {
                    if (sendBlocked) {
                        Game.showMessage(Strings.getInstance().uploadBusyText);
                    } else {
                        Game.showWaiting(Strings.getInstance().waitText);
                        Network.uploadImage(Game.snapshotData);
                    }
                }
            });
            // Retake asks for confirmation; OK hides the dialog and calls Game.retakePhoto, and
            // the second choice only hides it.
            this.retryButton = new Button(Strings.getInstance().retakeLabel, new Action() {
                public void run() {
                    String[] labels = {Strings.getInstance().okLabel, Strings.getInstance().noLabel};
                    Action[] actions = {new Action() {
                        public void run() {
                            Game.hidePopup();
                            Game.retakePhoto();
                        }
                    }, new Action() {
                        public void run() {
                            Game.hidePopup();
                        }
                    }};
                    Game.showDialog(Strings.getInstance().retakePrompt, labels, actions, 1);
                }
            });
            Strings.getInstance();
            // The left softkey, labelled with menuLabel, builds a fresh Menu of Send, Save and
            // Retake on each press. The menu sits at y = height - 79, e.g. 241 on a 320-pixel
            // screen, and dismissing it shows Game.cameraScreen again.
            this.backButton = new Button(Strings.getInstance().menuLabel, new Action() {
                public void run() {
                    menu = new Menu(0, height - 18 - 57 - 4, 120, new Action() {
                        public void run() {
                            Game.show(Game.cameraScreen, false);
                        }
                    });
                    menu.add(sendButton);
                    menu.add(saveButton);
                    menu.add(retryButton);
                    Game.show(menu, false);
                }
            });
            this.leftButton = this.backButton;
            // The preview is now built, so the chat screen no longer records the camera as open.
            Game.chatScreen.cameraOpen = false;
        } else {
            this.close();
            Game.showMessage(Strings.getInstance().snapshotErrorText);
        }
    }

    /**
     * Acts only after a capture command; pendingCapture is cleared before showSnapshot so a
     * repeated call does not take a second snapshot.
     */
    public void onShown() {
        if (this.pendingCapture) {
            this.pendingCapture = false;
            this.showSnapshot();
        }
    }

    /**
     * Builds the form and starts the viewfinder while a wait popup shows; ready stays false until
     * both are done and the Back softkey is set.
     */
    public CameraScreen() {
        this.ready = false;
        Game.showWaiting(Strings.getInstance().waitText);
        this.initForm();
        this.initPlayer();
        Game.hidePopup();
        super.rightButton = new Button(Strings.getInstance().backLabel, new Action() {
            public void run() {
                close();
            }
        });
        this.ready = true;
        this.sendBlocked = false;
        this.isJpeg = false;
    }

    /**
     * Creates the capture Form with OK and BACK commands routed to commandAction and makes it the
     * current Displayable, replacing the canvas until a command switches back.
     */
    private void initForm() {
        this.form = new Form(Strings.getInstance().cameraTitle);
        this.form.addCommand(
                new Command(TextUtil.toCommandLabel(Strings.getInstance().captureLabel), Command.OK, 1));
        this.form.addCommand(
                new Command(TextUtil.toCommandLabel(Strings.getInstance().backLabel), Command.BACK, 1));
        this.form.setCommandListener(this);
        OlaMIDlet.display.setCurrent(this.form);
    }

    private void initPlayer() {
        try {
            // the preferred capture locator differs per platform
            if (Game.platformId == 0) {
                try {
                    player = Manager.createPlayer("capture://image");
                } catch (Exception e) {
                    player = Manager.createPlayer("capture://video");
                }
            } else {
                try {
                    player = Manager.createPlayer("capture://video");
                } catch (Exception e) {
                    player = Manager.createPlayer("capture://image");
                }
            }
            // If realize fails, or both locators fail, the outer catch reports cameraErrorText,
            // runs errorCallback when set and returns without creating a video item.
            player.realize();
        } catch (Exception e) {
            Game.showMessage(Strings.getInstance().cameraErrorText);
            if (this.errorCallback != null) {
                this.errorCallback.run();
            }
            return;
        }
        videoControl = (VideoControl) player
                .getControl("VideoControl");
        // USE_GUI_PRIMITIVE with a null argument returns an Item that can be appended to the Form.
        this.videoItem = (Item) videoControl.initDisplayMode(
                VideoControl.USE_GUI_PRIMITIVE, null);
        // The viewfinder is sized to the area above the bottom 18 pixels; if the device rejects
        // that, full screen is tried, and a second failure is ignored.
        try {
            videoControl.setDisplayLocation(0, 0);
            videoControl.setDisplaySize(super.width, super.height - 18);
        } catch (MediaException e) {
            try {
                videoControl.setDisplayFullScreen(true);
            } catch (MediaException e2) {
            }
        }
        this.form.append(this.videoItem);
        videoControl.setVisible(true);
        Game.hidePopup();
        // A failure to start is only printed, leaving the form shown without a running preview.
        try {
            player.prefetch();
            player.start();
        } catch (MediaException e) {
            e.printStackTrace();
        }
    }

    /**
     * These static accessors give code outside the class the shared player and control, and each
     * instance's private menu and buttons.
     */
    public static Player getPlayer() {
        return player;
    }

    public static void setPlayer(Player instance) {
        player = instance;
    }

    public static void setVideoControl(VideoControl instance) {
        videoControl = instance;
    }

    public static void setMenu(CameraScreen instance, Menu menu) {
        instance.menu = menu;
    }

    public static Menu getMenu(CameraScreen instance) {
        return instance.menu;
    }

    public static Button getSendButton(CameraScreen instance) {
        return instance.sendButton;
    }

    public static Button getSaveButton(CameraScreen instance) {
        return instance.saveButton;
    }

    public static Button getRetryButton(CameraScreen instance) {
        return instance.retryButton;
    }

}
