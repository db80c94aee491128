/*
 * The screen manager and the app's canvas. A screen stack of BaseForms, the top one shown; a loop
 * that hands the top screen the key arrays once a frame (12 up, 13 down, 14 left, 15 right,
 * 16 select, 17 and 18 the soft keys, 19 clear, 0-11 the keypad keys while held) and repaints it
 * with its title bar and soft-key bar. Messages and menus are screens pushed on the stack; dismiss
 * shows the busy indicator until the next screen is pushed.
 */
package bitf.blog;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import platform.DisplayLookup;

public final class AppState extends Resources implements Runnable {
	public static AppState instance;
	public static int rowHeight;
	public static int bottomMargin;
	public static String clipboard = "";
	public static Image[] avatarImages = new Image[9];
	private static boolean busy;

	public boolean running;
	public int width;
	/** The screen stack; the last element is shown. */
	public final Vector items = new Vector();

	private final boolean[] keyDown = new boolean[21];
	private final boolean[] keyHeld = new boolean[21];
	private final int[] keyChars = new int[1];

	/**
	 * Shows the canvas, sets the metrics the forms lay out with, loads the avatars, starts the loop
	 * and opens the start screen.
	 */
	public static void load() {
		AppState app = instance;
		app.setFullScreenMode(true);
		DisplayLookup.forMidlet(T50MMidlet.instance).setCurrent(app);
		app.width = app.getWidth();
		rowHeight = TextUtil.fontHeight();
		bottomMargin = rowHeight + 4;
		BaseForm.screenX = 0;
		BaseForm.screenY = rowHeight + 4;
		BaseForm.screenWidth = app.width;
		BaseForm.screenHeight = app.getHeight() - BaseForm.screenY - bottomMargin;
		for (int i = 0; i < avatarImages.length; i++) {
			try {
				avatarImages[i] = Console.loadImage("/avatar" + i + ".png", -69, 0);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		app.running = true;
		new Thread(app).start();
		app.pushScreen(new ListScreen());
	}

	public void run() {
		while (running) {
			synchronized (this) {
				BaseForm form = top();
				if (form != null)
					form.handleKeys(keyDown, keyHeld, keyChars);
			}
			repaint();
			serviceRepaints();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}
	}

	final BaseForm top() {
		return items.isEmpty() ? null : (BaseForm) items.lastElement();
	}

	public final void pushScreen(BaseForm form) {
		busy = false;
		items.addElement(form);
	}

	public final void refresh() {
		repaint();
	}

	/**
	 * Closes the given screen wherever it stands in the stack; closing the last one ends the app.
	 */
	public final void showScreen(BaseForm form) {
		items.removeElement(form);
		if (items.isEmpty()) {
			running = false;
			T50MMidlet.instance.notifyDestroyed();
		}
	}

	/**
	 * Goes back to the screen at the given stack index, closing every screen above it.
	 */
	public final void showScreen(int index) {
		while (items.size() > index + 1)
			items.removeElementAt(items.size() - 1);
	}

	public final void back() {
		showScreen(top());
	}

	public static void dismiss() {
		busy = true;
	}

	public final void showMessage(String text) {
		pushScreen(new InfoScreen(text));
	}

	/**
	 * Opens a menu of the labels, the one at index focused; the chosen label goes to the listener.
	 */
	public final void showMenu(Vector labels, int index, Actionable listener) {
		pushScreen(new MenuForm(labels, index, listener));
	}

	/**
	 * Hands an SMS-like command to the phone (an address and a scheme other than sms may be given)
	 * and shows what the phone was asked to do.
	 */
	public final void sendCommand(String text, MIDlet midlet, String address, String scheme) {
		String url = (scheme == null ? "sms" : scheme) + ":" + (address == null ? "" : address) + "?body=" + text;
		try {
			midlet.platformRequest(url);
			showMessage(url);
		} catch (ConnectionNotFoundException e) {
			showMessage(e.toString());
		}
	}

	protected void keyPressed(int code) {
		key(code, true);
	}

	protected void keyReleased(int code) {
		key(code, false);
	}

	private synchronized void key(int code, boolean down) {
		int k = keyIndex(code);
		if (down) {
			if (code >= 32)
				keyChars[0] = code;
			else if (k >= 0)
				keyDown[k] = true;
		}
		if (k >= 0)
			keyHeld[k] = down;
	}

	private int keyIndex(int code) {
		if (code >= '0' && code <= '9')
			return code - '0';
		if (code == '*')
			return 10;
		if (code == '#')
			return 11;
		if (code >= 32)
			return -1;
		if (code == -6)
			return 17;
		if (code == -7)
			return 18;
		if (code == -8)
			return 19;
		switch (getGameAction(code)) {
		case UP:
			return 12;
		case DOWN:
			return 13;
		case LEFT:
			return 14;
		case RIGHT:
			return 15;
		case FIRE:
			return 16;
		}
		return -1;
	}

	protected synchronized void pointerPressed(int x, int y) {
		BaseForm form = top();
		if (form != null)
			form.pointerPressed(x, y - BaseForm.screenY);
	}

	protected synchronized void pointerDragged(int x, int y) {
		BaseForm form = top();
		if (form != null)
			form.pointerDragged(x, y - BaseForm.screenY);
	}

	/**
	 * A tap on the soft-key bar presses the key under it; anywhere else it activates the item.
	 */
	protected synchronized void pointerReleased(int x, int y) {
		BaseForm form = top();
		if (y >= BaseForm.screenY + BaseForm.screenHeight)
			keyDown[x < width / 3 ? 17 : (x < 2 * width / 3 ? 16 : 18)] = true;
		else if (form != null)
			form.pointerClick(x, y - BaseForm.screenY);
	}

	protected void paint(Graphics g) {
		int w = getWidth();
		int h = getHeight();
		g.setClip(0, 0, w, h);
		g.setColor(0xffffff);
		g.fillRect(0, 0, w, h);
		BaseForm form = top();
		if (form != null) {
			form.paint(g);
			g.setClip(0, 0, w, h);
			g.setColor(Colors.getTitleColor());
			g.fillRect(0, 0, w, BaseForm.screenY);
			g.fillRect(0, h - bottomMargin, w, bottomMargin);
			g.setColor(0xffffff);
			form.wrapTo(w - 6);
			TextUtil.drawText(g, form.wrappedText, 3, 2, 0);
			InputBase item = form.selected >= 0 && form.selected < form.items.size() ? (InputBase) form.items.elementAt(form.selected) : null;
			drawLabel(g, form.leftCommand, item == null ? null : item.leftCommand, 3, h, 0);
			drawLabel(g, form.middleCommand, item == null ? null : item.middleCommand, w >> 1, h, 1);
			drawLabel(g, form.rightCommand, item == null ? null : item.rightCommand, w - 3, h, 2);
		}
		if (busy) {
			String text = Strings.waitMessage();
			int bw = TextUtil.stringWidth(text) + 10;
			g.setColor(Colors.getTitleColor());
			g.fillRect(w - bw >> 1, h - rowHeight >> 1, bw, rowHeight + 4);
			g.setColor(0xffffff);
			TextUtil.drawText(g, text, w >> 1, (h - rowHeight >> 1) + 2, 1);
		}
	}

	// The item's command stands in for the form's, as BaseForm.handleKeys runs them.
	private static void drawLabel(Graphics g, ActionCommand formCommand, ActionCommand itemCommand, int x, int h, int align) {
		ActionCommand command = itemCommand != null ? itemCommand : formCommand;
		if (command != null)
			TextUtil.drawText(g, command.label, x, h - bottomMargin + 2, align);
	}
}
