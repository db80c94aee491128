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

	public Selector(String[] var1, int var2, int var3, int var4, int var5, int var6) {
		this.visibleRows = 3;
		super.x = var2;
		super.y = var3;
		this.mode = var6;
		this.selectedText = "";
		super.width = var4;
		super.height = var5;
		this.listWidth = super.width - 8;
		this.listHeight = TextUtil.fontHeight() * this.visibleRows + 3;
		this.listX = super.x + 4;
		this.items = var1;
		this.checked = new boolean[var1.length];
		this.savedChecked = new boolean[var1.length];
		// Mode 1 starts one past the last item, so its text is empty until a choice is made; other
		// modes start on the last item. topIndex starts so the last three rows show.
		this.index = var1.length - 1;
		if(var6 == 1) {
			this.index = var1.length;
		}

		this.topIndex = var1.length - this.visibleRows;
	}

	public final void init(ActionListener var1) {
		this.listener = var1;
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

	public final void setIndex(int var1) {
		this.index = var1;
		this.updateText();
	}

	protected final void saveState() {
		for(int var1 = 0; var1 < this.checked.length; ++var1) {
			this.savedChecked[var1] = this.checked[var1];
		}

		this.savedIndex = this.index;
	}

	protected final void restoreState() {
		for(int var1 = 0; var1 < this.checked.length; ++var1) {
			this.checked[var1] = this.savedChecked[var1];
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
			String var1 = "";

			for(int var2 = 0; var2 < this.items.length; ++var2) {
				if(this.checked[var2]) {
					var1 = new StringBuffer(String.valueOf(var1)).append(this.items[var2]).append(", ").toString();
				}
			}

			if(var1.equals("")) {
				this.selectedText = "";
			} else {
				// Cuts the trailing ", ": checked b and c give "b, c".
				this.selectedText = var1.substring(0, var1.length() - 2);
			}
		}
	}

	public final boolean handleKey(int var1) {
		// While closed, any key code of 32 or more opens the popup and swaps in the clear and
		// select commands. Smaller codes are consumed with no effect.
		if(!this.popupOpen) {
			if(var1 >= 32) {
				Selector var4 = this;
				this.popupOpen = true;
				var4.leftCommand = this.clearCommand;
				var4.rightCommand = this.selectCommand;
				return true;
			} else {
				return true;
			}
		} else {
			// Code 12 moves up, clamped at 0, and pulls topIndex along so the highlight stays
			// among the visible rows.
			if(var1 == 12) {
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

			if(var1 == 13) {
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
			return var1 != 17 && var1 != 18 && var1 != 16 ? false : true;
		}
	}

	public final void paintFocus(Graphics var1) {
	}

	public final void paint(Graphics var1) {
		boolean var5 = super.isFocused();
		// When focused, the box is gray while closed and white while open. Unfocused, only an
		// underline is drawn.
		if(var5) {
			var1.setColor(!this.popupOpen ? Colors.getGrayColor() : Colors.getWhiteColor());
			var1.fillRect(super.x + 1, super.y + 1, super.width - 2, super.height - 1);
			var1.setColor(Colors.getBackgroundColor());
			var1.drawRect(super.x, super.y, super.width, super.height);
		} else {
			var1.setStrokeStyle(1);
			var1.setColor(Colors.getErrorColor());
			var1.drawLine(super.x + 1, super.y + super.height, super.x + super.width - 1, super.y + super.height);
			var1.setStrokeStyle(0);
		}

		// With rows above the window, the popup grows 10 pixels upward to hold a scroll-up marker
		// with an arrow.
		int var2 = 0;
		if(this.topIndex != 0) {
			var2 = 10;
		}

		var1.setClip(super.x + 3, super.y + 1 > Actionable.y ? super.y + 1 : Actionable.y, super.width - 8, super.height - 2);
		var1.setColor(0);
		TextUtil.drawText(var1, this.selectedText, super.x + 4, super.y + (super.height - TextUtil.fontHeight()) / 2, 0);
		if(this.popupOpen) {
			var1.setClip(this.listX, this.listY - var2, this.listWidth + 1, this.listHeight + 1 + var2);
			var1.setColor(Colors.getShadowColor());
			var1.fillRect(this.listX, this.listY - var2, this.listWidth, this.listHeight + var2);
			var1.setColor(Colors.getErrorColor());
			var1.drawRect(this.listX, this.listY - var2, this.listWidth, this.listHeight + var2);
			if(this.topIndex != 0) {
				var1.setColor(Colors.getSuccessColor());
				var1.fillRect(this.listX + 1, this.listY - var2 + 1, this.listWidth - 1, 5);
				var1.setColor(Colors.getWarningColor());
				var1.fillRect(this.listX + 1, this.listY - var2 + 6, this.listWidth - 1, 5);
				var1.drawImage(arrowIcon, this.listX + (this.listWidth >> 1), this.listY - 5, 3);
				var1.setColor(Colors.getErrorColor());
				var1.fillRect(this.listX, this.listY - var2 + 10, this.listWidth, 1);
			}

			var1.setColor(0);
			int var3;
			// Mode 2 rows leave room on the left for a checkbox and draw the check icon over
			// checked items.
			if(this.mode == 2) {
				for(var3 = 0; var3 < this.visibleRows; ++var3) {
					if(var3 + this.topIndex == this.index) {
						var1.setColor(Colors.getLinkColor());
						var1.fillRect(this.listX + 18, this.listY + TextUtil.fontHeight() * var3 + 2, this.listWidth - 19, TextUtil.fontHeight());
						var1.setColor(16777215);
					} else {
						var1.setColor(0);
					}

					TextUtil.drawText(var1, this.items[var3 + this.topIndex], this.listX + 24, this.listY + TextUtil.fontHeight() * var3 + 2, 0);
					var1.setColor(16777215);
					var1.fillRect(this.listX + 3, this.listY + TextUtil.fontHeight() * var3 + 3, TextUtil.fontHeight() - 3, TextUtil.fontHeight() - 3);
					var1.setColor(0);
					var1.drawRect(this.listX + 3, this.listY + TextUtil.fontHeight() * var3 + 3, TextUtil.fontHeight() - 3, TextUtil.fontHeight() - 3);
					if(this.checked[var3 + this.topIndex]) {
						var1.drawImage(checkIcon, this.listX + 9, this.listY + TextUtil.fontHeight() * var3 + 2 + (TextUtil.fontHeight() >> 1), 3);
					}
				}

			} else {
				for(var3 = 0; var3 < this.visibleRows; ++var3) {
					if(var3 + this.topIndex == this.index) {
						var1.setColor(Colors.getLinkColor());
						var1.fillRect(this.listX + 2, this.listY + TextUtil.fontHeight() * var3 + 2, this.listWidth - 3, TextUtil.fontHeight());
						var1.setColor(16777215);
					} else {
						var1.setColor(0);
					}

					TextUtil.drawText(var1, this.items[var3 + this.topIndex], this.listX + 3, this.listY + TextUtil.fontHeight() * var3 + 2, 0);
				}

			}
		}
	}

	public final void tick() {
		// Places the popup so its bottom edge meets the field's top.
		this.listY = super.y - this.listHeight;
	}

	public final void setSelected(byte[] var1) {
		if(var1 == null) {
			return;
		}

		// A length mismatch is only logged; the overlapping part is still applied.
		if(var1.length != this.checked.length) {
			Console.out.println(new StringBuffer("WARNING: setSelects not match Size: ").append(this.items[0]).toString());
		}

		for(int var2 = 0; var2 < var1.length && var2 < this.checked.length; ++var2) {
			// Only a byte of exactly 1 checks an item; any other value clears it.
			this.checked[var2] = var1[var2] == 1;
		}

		this.updateText();
	}

	public final int getIndex() {
		return this.index;
	}

	public final boolean isEmpty() {
		boolean var1 = true;
		int var2;
		// Mode 2 is empty when nothing is checked; other modes when index is on no item (mode 1
		// starts one past the last).
		if(this.mode == 2) {
			for(var2 = 0; var2 < this.checked.length; ++var2) {
				if(this.checked[var2]) {
					var1 = false;
				}
			}

			return var1;
		} else {
			if(this.index >= 0 && this.index < this.items.length) {
				var1 = false;
			}

			return var1;
		}
	}

	public final byte[] getSelected() {
		// Encodes the checks as 1 for checked and 0 otherwise, the same form setSelected reads.
		byte[] var1 = new byte[this.checked.length];

		for(int var2 = 0; var2 < this.checked.length; ++var2) {
			var1[var2] = this.checked[var2] ? (byte)1 : 0;
		}

		return var1;
	}

	public static String joinSelected(String[] var0, byte[] var1) {
		String var2 = "";

		// Stops at the shorter array: {"a","b","c"} with {1,0,1} gives "a, c".
		for(int var3 = 0; var3 < var0.length && var3 < var1.length; ++var3) {
			if(var1[var3] == 1) {
				var2 = new StringBuffer(String.valueOf(var2)).append(var0[var3]).append(", ").toString();
			}
		}

		if(var2.equals("")) {
			return var2;
		} else {
			return var2.substring(0, var2.length() - 2);
		}
	}

	/**
	 * These accessors exist for the package command actions, which cannot reach the private fields
	 * directly.
	 */
	static ActionCommand getOpenCommand(Selector var0) {
		return var0.openCommand;
	}

	static void setOpen(Selector var0, boolean var1) {
		var0.popupOpen = var1;
	}

	static ActionListener getListener(Selector var0) {
		return var0.listener;
	}

	static void refreshText(Selector var0) {
		var0.updateText();
	}

	static int getMode(Selector var0) {
		return var0.mode;
	}

	static ActionCommand getSelectCommand(Selector var0) {
		return var0.selectCommand;
	}

	static ActionCommand getAllCommand(Selector var0) {
		return var0.allCommand;
	}

	static ActionCommand getClearCommand(Selector var0) {
		return var0.clearCommand;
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
		} catch (IOException var0) {
			var0.printStackTrace();
		}
	}
}
