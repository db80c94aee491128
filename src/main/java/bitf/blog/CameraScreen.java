/*
 * Shared canvas that shows a live camera preview through the mobile media API and hands the
 * capture to a background task. startCapture creates and realizes a player, binds its VideoControl
 * to this canvas, makes the canvas current and starts the player. commandAction switches back to
 * the app screen and then either starts CaptureTask on a new thread or tears the player down with
 * stopCapture. Any step that fails sets cameraFailed, which paint checks.
 */
package bitf.blog;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

import bitf.blog.Console;
import platform.DisplayLookup;
import bitf.blog.Resources;

public final class CameraScreen extends Resources  implements CommandListener {

  private Player player = null;

  VideoControl videoControl = null;

  /**
   * Set by any failed step and never cleared in this class, so after one failure paint always
   * takes the failure branch.
   */
  boolean cameraFailed;

  
  public Action captureListener;
  
  public byte[] imageData = null;

  private static CameraScreen instance;
  
  /**
   * Creates the instance on the first call and returns that same instance afterwards.
   */
  public static CameraScreen getInstance(){
    if(instance == null)
      instance = new CameraScreen();
    return instance;
  }
  
  public final void startCapture() {
    try {
      // the keypad mode picks which capture locator is tried first
      if(TextInput.keypadMode == 0){
        // If the first locator throws, the other one is tried; if that also throws, the outer
        // catch records the failure.
        try{
          player = Manager.createPlayer("capture://image");
        }catch(final Exception e){
          player = Manager.createPlayer("capture://video");
        }
      }else{
        try{
          player = Manager.createPlayer("capture://video");
        }catch(final Exception e){
          player = Manager.createPlayer("capture://image");
        }
      }
      // The player must be realized before its VideoControl is fetched; a failure returns with
      // cameraFailed set and the canvas not shown.
      player.realize();
    }catch (final Exception ex) {
      cameraFailed = true;
      return;
    }
    videoControl = (VideoControl) player.getControl("javax.microedition.media.control.VideoControl");
    videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, this);
    // Centres a 120 by 160 preview; e.g. a 240 by 320 canvas gives the location (60, 80).
    try {
      int width = getWidth();
      int height = getHeight();
      width -= 120;
      width >>= 1;
      height -= 160;
      height >>= 1;
      videoControl.setDisplayLocation(width, height);
      videoControl.setDisplaySize(120, 160);
    }catch (final MediaException ex) {
      try {
        videoControl.setDisplayFullScreen(true);
      }catch (final MediaException fullScreenEx) {
        cameraFailed = true;
      }
    }
    videoControl.setVisible(true);
    // The canvas is made current before the player starts.
    DisplayLookup.forMidlet(T50MMidlet.instance).setCurrent(this);
    try {
      player.start();
    }catch (final MediaException ex) {
      cameraFailed = true;
    }
  }
  
  /**
   * Requires a player created by startCapture; it stops and deallocates the player, drops both
   * references and requests a garbage collection.
   */
  public final void stopCapture(){
    videoControl = null;
    try {
      player.stop();
    }
    catch (MediaException ex) {
      ex.printStackTrace();
    }
    player.deallocate();
    player = null;
    System.gc();
  }
 
  protected CameraScreen(){
    addCommand(new Command(Strings.captureLabel(), Command.OK, 1));
    addCommand(new Command(Strings.closeLabel(), Command.BACK, 1));
    setCommandListener(this);
  }
  
  /**
   * Clears the whole canvas to black; the text, white and centred 20 pixels from the top, is drawn
   * only after a failure.
   */
  public final void paint(final Graphics g) {
    g.setColor(0);
    g.fillRect(0, 0, getWidth(), getHeight());
    if(cameraFailed){
      g.setColor(0xffffff);
      TextUtil.drawText(g, "Camera Fail", getWidth() >> 1, 20, Graphics.HCENTER);  
    }
  }
  
  /**
   * Console gets the first chance at each command. Any other command returns the display to
   * AppState.instance. Commands are told apart by their label text: capture dismisses and runs
   * CaptureTask on a new thread, and close stops the player.
   */
  public final void commandAction(final Command command, final Displayable displayable) {
    if(Console.handleCommand(this, command, displayable))
      return;
    DisplayLookup.forMidlet(T50MMidlet.instance).setCurrent(AppState.instance);
    if(command.getLabel().equals(Strings.captureLabel())){
      AppState.dismiss();
      new Thread(new CaptureTask(this)).start();
    }
    if(command.getLabel().equals(Strings.closeLabel())){
      stopCapture();
    }
  }
}
