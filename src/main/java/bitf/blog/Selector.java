/*
 * Drop-down field that shows a summary line and, once opened by a key, a three-row popup above it.
 * Mode 1 is a single-choice list whose text is the current item; mode 2 is a checkbox list whose
 * text joins every checked item. init creates four commands bound to package actions, which reach
 * private state through the static accessors. saveState and restoreState snapshot the checks and
 * index so a change can be rolled back. update must run before paint so the popup sits above the
 * field.
 */
package bitf.blog;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import bitf.blog.Console;

public final class Selector extends InputBase {
	private String selectedText;
	private final int mode;
	/**
	 * Fixed at 3 here; listHeight and both paint loops depend on it.
	 */
	int visibleRows;
	String[] items;
	boolean[] checked;
	private boolean[] savedChecked;
	private int savedIndex;
	private int listX;
	private int listY;
	private int listWidth;
	private int listHeight;
	int index;
	int topIndex;
	private boolean popupOpen;
	private ActionCommand openCommand;
	private ActionCommand selectCommand;
	private ActionCommand clearCommand;
	private ActionCommand allCommand;
	private ActionListener listener;
	private static Image arrowIcon;
	private static Image checkIcon;

	public Selector(String[] items, int x, int y, int width, int height, int mode) {
		this.visibleRows = 3;
		super.x = x;
		super.y = y;
		this.mode = mode;
		this.selectedText = "";
		super.width = width;
		super.height = height;
		this.listWidth = super.width - 8;
		this.listHeight = TextUtil.fontHeight() * this.visibleRows + 3;
		this.listX = super.x + 4;
		this.items = items;
		this.checked = new boolean[items.length];
		this.savedChecked = new boolean[items.length];
		// Mode 1 starts one past the last item, so its text is empty until a choice is made; other
		// modes start on the last item. topIndex starts so the last three rows show.
		this.index = items.length - 1;
		if(mode == 1) {
			this.index = items.length;
		}

		this.topIndex = items.length - this.visibleRows;
	}

	public final void init(ActionListener listener) {
		this.listener = listener;
		this.selectCommand = new ActionCommand(Strings.select(), new ReloadAction(this));
		this.allCommand = new ActionCommand(Strings.all(), new ToggleAction(this));
		this.clearCommand = new ActionCommand(Strings.clear(), new ResetAction(this));
		this.openCommand = new ActionCommand(Strings.open(), new ScrollAction(this));
		// While closed, the only command offered is open, on the right.
		super.leftCommand = null;
		super.rightCommand = this.openCommand;
		super.middleCommand = null;
		this.popupOpen = false;
	}

	public final void setIndex(int index) {
		this.index = index;
		this.updateText();
	}

	protected final void saveState() {
		for(int i = 0; i < this.checked.length; ++i) {
			this.savedChecked[i] = this.checked[i];
		}

		this.savedIndex = this.index;
	}

	protected final void restoreState() {
		for(int i = 0; i < this.checked.length; ++i) {
			this.checked[i] = this.savedChecked[i];
		}

		this.index = this.savedIndex;
		this.updateText();
	}

	// Mode 1 shows the current item, otherwise all checked items joined by commas
	private void updateText() {
		if(this.mode == 1) {
			if(this.index >= 0 && this.index < this.items.length) {
				this.selectedText = this.items[this.index];
			} else {
				this.selectedText = "";
			}

		} else {
			String text = "";

			for(int i = 0; i < this.items.length; ++i) {
				if(this.checked[i]) {
					text = new StringBuffer(String.valueOf(text)).append(this.items[i]).append(", ").toString();
				}
			}

			if(text.equals("")) {
				this.selectedText = "";
			} else {
				// Cuts the trailing ", ": checked b and c give "b, c".
				this.selectedText = text.substring(0, text.length() - 2);
			}
		}
	}

	public final boolean handleKey(int key) {
		// While closed, any key code of 32 or more opens the popup and swaps in the clear and
		// select commands. Smaller codes are consumed with no effect.
		if(!this.popupOpen) {
			if(key >= 32) {
				this.popupOpen = true;
				super.leftCommand = this.clearCommand;
				super.rightCommand = this.selectCommand;
				return true;
			} else {
				return true;
			}
		} else {
			// Code 12 moves up, clamped at 0, and pulls topIndex along so the highlight stays
			// among the visible rows.
			if(key == 12) {
				--this.index;
				if(this.index < 0) {
					this.index = 0;
				}

				if(this.index < this.topIndex) {
					this.topIndex = this.index;
				}

				if(this.mode == 1) {
					this.selectedText = this.items[this.index];
				}
			}

			if(key == 13) {
				++this.index;
				if(this.index >= this.items.length) {
					this.index = this.items.length - 1;
				}

				// Moving past the bottom visible row shifts the window: with topIndex 2 and index
				// 5, topIndex becomes 3.
				if(this.index >= this.topIndex + this.visibleRows) {
					this.topIndex = this.index - this.visibleRows + 1;
				}

				if(this.mode == 1) {
					this.selectedText = this.items[this.index];
				}
			}

			// While open, only codes 16, 17 and 18 report as handled.
			return key != 17 && key != 18 && key != 16 ? false : true;
		}
	}

	public final void paintFocus(Graphics g) {
	}

	public final void paint(Graphics g) {
		// When focused, the box is gray while closed and white while open. Unfocused, only an
		// underline is drawn.
		if(super.isFocused()) {
			g.setColor(!this.popupOpen ? Colors.getGrayColor() : Colors.getWhiteColor());
			g.fillRect(super.x + 1, super.y + 1, super.width - 2, super.height - 1);
			g.setColor(Colors.getBackgroundColor());
			g.drawRect(super.x, super.y, super.width, super.height);
		} else {
			g.setStrokeStyle(Graphics.DOTTED);
			g.setColor(Colors.getErrorColor());
			g.drawLine(super.x + 1, super.y + super.height, super.x + super.width - 1, super.y + super.height);
			g.setStrokeStyle(Graphics.SOLID);
		}

		// With rows above the window, the popup grows 10 pixels upward to hold a scroll-up marker
		// with an arrow.
		int markerHeight = 0;
		if(this.topIndex != 0) {
			markerHeight = 10;
		}

		g.setClip(super.x + 3, super.y + 1 > Actionable.y ? super.y + 1 : Actionable.y, super.width - 8, super.height - 2);
		g.setColor(0);
		TextUtil.drawText(g, this.selectedText, super.x + 4, super.y + (super.height - TextUtil.fontHeight()) / 2, 0);
		if(this.popupOpen) {
			g.setClip(this.listX, this.listY - markerHeight, this.listWidth + 1, this.listHeight + 1 + markerHeight);
			g.setColor(Colors.getShadowColor());
			g.fillRect(this.listX, this.listY - markerHeight, this.listWidth, this.listHeight + markerHeight);
			g.setColor(Colors.getErrorColor());
			g.drawRect(this.listX, this.listY - markerHeight, this.listWidth, this.listHeight + markerHeight);
			if(this.topIndex != 0) {
				g.setColor(Colors.getSuccessColor());
				g.fillRect(this.listX + 1, this.listY - markerHeight + 1, this.listWidth - 1, 5);
				g.setColor(Colors.getWarningColor());
				g.fillRect(this.listX + 1, this.listY - markerHeight + 6, this.listWidth - 1, 5);
				g.drawImage(arrowIcon, this.listX + (this.listWidth >> 1), this.listY - 5, Graphics.HCENTER | Graphics.VCENTER);
				g.setColor(Colors.getErrorColor());
				g.fillRect(this.listX, this.listY - markerHeight + 10, this.listWidth, 1);
			}

			g.setColor(0);
			int i;
			// Mode 2 rows leave room on the left for a checkbox and draw the check icon over
			// checked items.
			if(this.mode == 2) {
				for(i = 0; i < this.visibleRows; ++i) {
					if(i + this.topIndex == this.index) {
						g.setColor(Colors.getLinkColor());
						g.fillRect(this.listX + 18, this.listY + TextUtil.fontHeight() * i + 2, this.listWidth - 19, TextUtil.fontHeight());
						g.setColor(16777215);
					} else {
						g.setColor(0);
					}

					TextUtil.drawText(g, this.items[i + this.topIndex], this.listX + 24, this.listY + TextUtil.fontHeight() * i + 2, 0);
					g.setColor(16777215);
					g.fillRect(this.listX + 3, this.listY + TextUtil.fontHeight() * i + 3, TextUtil.fontHeight() - 3, TextUtil.fontHeight() - 3);
					g.setColor(0);
					g.drawRect(this.listX + 3, this.listY + TextUtil.fontHeight() * i + 3, TextUtil.fontHeight() - 3, TextUtil.fontHeight() - 3);
					if(this.checked[i + this.topIndex]) {
						g.drawImage(checkIcon, this.listX + 9, this.listY + TextUtil.fontHeight() * i + 2 + (TextUtil.fontHeight() >> 1), Graphics.HCENTER | Graphics.VCENTER);
					}
				}

			} else {
				for(i = 0; i < this.visibleRows; ++i) {
					if(i + this.topIndex == this.index) {
						g.setColor(Colors.getLinkColor());
						g.fillRect(this.listX + 2, this.listY + TextUtil.fontHeight() * i + 2, this.listWidth - 3, TextUtil.fontHeight());
						g.setColor(16777215);
					} else {
						g.setColor(0);
					}

					TextUtil.drawText(g, this.items[i + this.topIndex], this.listX + 3, this.listY + TextUtil.fontHeight() * i + 2, 0);
				}

			}
		}
	}

	public final void tick() {
		// Places the popup so its bottom edge meets the field's top.
		this.listY = super.y - this.listHeight;
	}

	public final void setSelected(byte[] selected) {
		if(selected == null) {
			return;
		}

		// A length mismatch is only logged; the overlapping part is still applied.
		if(selected.length != this.checked.length) {
			Console.out.println(new StringBuffer("WARNING: setSelects not match Size: ").append(this.items[0]).toString());
		}

		for(int i = 0; i < selected.length && i < this.checked.length; ++i) {
			// Only a byte of exactly 1 checks an item; any other value clears it.
			this.checked[i] = selected[i] == 1;
		}

		this.updateText();
	}

	public final int getIndex() {
		return this.index;
	}

	public final boolean isEmpty() {
		boolean empty = true;
		int i;
		// Mode 2 is empty when nothing is checked; other modes when index is on no item (mode 1
		// starts one past the last).
		if(this.mode == 2) {
			for(i = 0; i < this.checked.length; ++i) {
				if(this.checked[i]) {
					empty = false;
				}
			}

			return empty;
		} else {
			if(this.index >= 0 && this.index < this.items.length) {
				empty = false;
			}

			return empty;
		}
	}

	public final byte[] getSelected() {
		// Encodes the checks as 1 for checked and 0 otherwise, the same form setSelected reads.
		byte[] selected = new byte[this.checked.length];

		for(int i = 0; i < this.checked.length; ++i) {
			selected[i] = this.checked[i] ? (byte)1 : 0;
		}

		return selected;
	}

	public static String joinSelected(String[] items, byte[] selected) {
		String text = "";

		// Stops at the shorter array: {"a","b","c"} with {1,0,1} gives "a, c".
		for(int i = 0; i < items.length && i < selected.length; ++i) {
			if(selected[i] == 1) {
				text = new StringBuffer(String.valueOf(text)).append(items[i]).append(", ").toString();
			}
		}

		if(text.equals("")) {
			return text;
		} else {
			return text.substring(0, text.length() - 2);
		}
	}

	/**
	 * These accessors exist for the package command actions, which cannot reach the private fields
	 * directly.
	 */
	static ActionCommand getOpenCommand(Selector selector) {
		return selector.openCommand;
	}

	static void setOpen(Selector selector, boolean open) {
		selector.popupOpen = open;
	}

	static ActionListener getListener(Selector selector) {
		return selector.listener;
	}

	static void refreshText(Selector selector) {
		selector.updateText();
	}

	static int getMode(Selector selector) {
		return selector.mode;
	}

	static ActionCommand getSelectCommand(Selector selector) {
		return selector.selectCommand;
	}

	static ActionCommand getAllCommand(Selector selector) {
		return selector.allCommand;
	}

	static ActionCommand getClearCommand(Selector selector) {
		return selector.clearCommand;
	}

	static {
		try {
			if(false) {
				throw (IOException)null;
			}
			// The icons load once for all selectors. A failure is printed, and any icon that did
			// not load stays null.
			arrowIcon = Console.loadImage("/a2.png", -69, 0);
			checkIcon = Console.loadImage("/a3.png", -69, 0);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
