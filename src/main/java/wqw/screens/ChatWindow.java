/*
 * Draws a scrollable, non-focusable list of chat lines from a MessageList. Each line is 16 pixels
 * high; its first character selects a background colour and the rest is drawn as text.
 * scrollOffset is a pixel offset of zero or less, shared by layout, keyPressed and scrollBy. Each
 * of these clamps it between 0 (oldest line at the top) and -16 * (count + 1) + height (newest
 * line at the bottom), then recomputes the scroll thumb that paint draws on the right edge.
 */
package wqw.screens;

import javax.microedition.lcdui.Graphics;

public final class ChatWindow extends BaseWidget {

    public MessageList messages;
    /**
     * Pixel offset, 0 or negative; e.g. 30 lines in a 200-pixel window give a bottom limit of -16
     * * 31 + 200 = -296.
     */
    public int scrollOffset = 0;
    private String currentLine = "";
    private int thumbOffset = 0;


    @Override
    public void layout() {
        if (this.messages == null) {
            return;
        }
        // Jumps to the newest lines; with 5 lines in 200 pixels the value is 104 and is clamped to
        // 0.
        this.scrollOffset = -16 * (this.messages.count + 1) + height;
        if (this.scrollOffset > 0) {
            this.scrollOffset = 0;
        }
        this.updateThumb();
    }

    @Override
    public String getName() {
        return "chatWindow";
    }

    @Override
    public void update() {
    }

    @Override
    public void paint(Graphics g) {
        g.setClip(x, y, width, height);
        g.setColor(16777215);
        g.fillRect(x, y, width, height);
        if (this.messages == null) {
            return;
        }
        // Only visible lines are drawn: at offset -296 and height 200, startLine is 18 and endLine
        // is 18 + 12 + 1 = 31, capped at the count of 30.
        int startLine = -this.scrollOffset / 16;
        if (startLine < 0) {
            startLine = 0;
        }
        int endLine = startLine + height / 16 + 1;
        if (endLine > this.messages.count) {
            endLine = this.messages.count;
        }
        for (int line = startLine; line < endLine; line++) {
            // The font is reset on every line because a 'c' line switches to the highlight font.
            TextUtil.useNormalFont();
            this.currentLine = (String) this.messages.lines.get(line);
            // the first character of a line selects its background colour
            if (this.currentLine.charAt(0) == 'a') {
                g.setColor(Game.palette[30]);
            } else if (this.currentLine.charAt(0) == 'b') {
                g.setColor(16777215);
            } else if (this.currentLine.charAt(0) == 'd') {
                g.setColor(10615713);
            } else if (this.currentLine.charAt(0) == 'c') {
                TextUtil.useHighlightFont();
                g.setColor(Game.accentPalette[20]);
            } else if (this.currentLine.charAt(0) == 'e') {
                g.setColor(65280);
            }
            // A prefix outside a to e keeps whatever colour was set last, which is white for the
            // first row drawn.
            g.fillRect(x + 4, y + 3 + (line - startLine) * 16 - 1, width - 8, 16);
            TextUtil.drawText(
                    g,
                    this.currentLine.substring(1, this.currentLine.length()),
                    x + 4,
                    y + 3 + (line - startLine) * 16, 0);
        }
        // The clip is widened to the whole screen so the frame and thumb can draw on the window's
        // border.
        g.setClip(0, 0, Game.getWidth(), Game.getHeight());
        Game.drawFrame(g, Game.palette[0], x + 1, y + 1,
                width - 3, height - 2);
        Game.drawFrame(g, Game.palette[30], x, y, width - 1,
                height);
        g.setColor(16711680);
        Game.fillBox(g, x + width - 4, y + this.thumbOffset + 2, 6,
                6);
        g.setColor(11184810);
    }

    @Override
    public void pointerPressed(int x, int y) {
    }

    @Override
    public void pointerReleased(int x, int y) {
    }

    @Override
    public void keyPressed(int key) {
        // Key 12 moves toward older lines and key 13 toward newer ones; 13 only acts when the
        // lines overflow the window.
        if (key == 12) {
            this.scrollOffset += 16;
            if (this.scrollOffset > 0) {
                this.scrollOffset = 0;
            }
        } else if (key == 13 &&
                -16 * (this.messages.count + 1) + height < 0) {
            this.scrollOffset -= 16;
            if (this.scrollOffset < 0 &&
                    this.scrollOffset < -16 * (this.messages.count + 1) + height) {
                this.scrollOffset = -16 * (this.messages.count + 1) + height;
            }
        }
        this.updateThumb();
    }

    @Override
    public void keyReleased(int key) {
        // A release is handled like a press, so the scroll step is applied on both.
        this.keyPressed(key);
    }

    private void updateThumb() {
        if (this.messages == null) {
            return;
        }
        // Maps the offset onto a thumb travel of height - 8: 0 at the top and height - 8 at the
        // bottom; e.g. offset -148 of -296 with height 200 gives 96.
        int range = -16 * (this.messages.count + 1) + height;
        // nothing to scroll when the lines exactly fill the window
        this.thumbOffset = range == 0 ? 0 : this.scrollOffset * (height - 8) / range;
    }

    /**
     * steps is in pixels, not lines; the result is clamped to the same range the keys use.
     */
    public void scrollBy(int steps) {
        this.scrollOffset += steps;
        if (this.scrollOffset > 0) {
            this.scrollOffset = 0;
        }
        if (this.scrollOffset < 0 &&
                this.scrollOffset < -16 * (this.messages.count + 1) + height) {
            this.scrollOffset = -16 * (this.messages.count + 1) + height;
        }
        this.updateThumb();
    }

    public ChatWindow(MessageList messages, int x, int y, int width, int height) {
        focusable = false;
        this.messages = messages;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
