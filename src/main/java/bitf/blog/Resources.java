package bitf.blog;

import javax.microedition.lcdui.Canvas;

/**
 * The Canvas base of the platform layer: the app canvas and the camera canvas extend it.
 */
public abstract class Resources extends Canvas {
}
