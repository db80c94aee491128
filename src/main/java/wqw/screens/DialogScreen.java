/*
 * Builds and draws a centered dialog whose size, controls, icon and key handling follow a numeric
 * type. The constructor wraps the message, adds a type-dependent block height, creates that type's
 * controls and stores them in Game's shared fields, where button actions such as the login
 * dialog's read their values, then lays out one row of buttons below the block. paint redraws the
 * panel on every call and animates type 0 and the type 9 color strip, while onKey and
 * onPointerPressed route input to focus moves, the choice list or the palette. ready stays false
 * until construction ends, so paint draws nothing half-built.
 */
package wqw.screens;

import javax.microedition.lcdui.Graphics;

// Pop-up box with wrapped message text, optional buttons and, depending on the type,
// input fields, a choice list or a color picker (type 9). Type 0 shows an animated icon.
public final class DialogScreen extends BaseScreen {
    private int width;
    private int height;
    private int textWidth;
    private int x;
    private int y;
    /**
     * Type code: 0 animates, 1 has only buttons, 2 to 8 and 10 add inputs or lists, and 9 is the
     * color picker.
     */
    public int type;
    /**
     * Message wrapped to width - 30 pixels, matching the 30-pixel indent paint draws at; every
     * line adds 15 pixels of height and moves each control down by 15.
     */
    public String[] lines;
    private int iconIndex = 0;
    private boolean firstPaint;
    public static final int itemWidth = Game.getWidth() / 3;
    private static final int[] waveX = { 53, 49, 45, 41, 37, 33, 29, 25, 21, 17, 13, 9, 5, 5, 9, 13, 17, 21, 25, 29, 33, 37, 41, 45, 49, 53 };
    private static final int[] waveY = { 5, 8, 9, 11, 12, 13, 14, 15, 15, 16, 16, 16, 16, 11, 9, 8, 6, 5, 4, 3, 2, 2, 1, 1, 1, 1 };
    private static int waveLength;
    private static int[] waveSize;
    /**
     * Loop positions of the four squares; static, so every dialog shares them and a new type 0
     * dialog resumes where the last one stopped. With 26 points they start at 6, 13, 19 and 25.
     */
    private static int[] waveIndex;
    private int textX;
    /**
     * Rest height of the type 0 image, 40 pixels above the dialog bottom; arrowY bobs one pixel
     * above or below it, and textX centers a 56-pixel figure 10 pixels left of the middle.
     */
    private int baseArrowY;
    private int arrowY;
    private int scrollRange;
    private int scrollX;
    private int scrollStep;
    private boolean hasInput;
    private MenuItem[] menuItems;
    private int buttonCount;
    private int slideOffset;

    // Square size for each point of the wave path
    static {
        waveLength = waveX.length;
        waveSize = new int[waveLength];
        // Integer division keeps sizes between 6 and 8: waveY 16 gives 6 + 32 / 16 = 8, waveY 9
        // gives 6 + 18 / 16 = 7, and waveY 5 gives 6.
        for (int i = 0; i < waveX.length; i++)
            waveSize[i] = 6 + (2 * (waveY[i] - 0)) / 16;

        // current path positions of the four moving squares
        waveIndex = new int[] { waveLength / 4, waveLength / 2, 3 * waveLength / 4, waveLength - 1 };
    }

    /**
     * Layout comes first because every control is placed from x, y and the wrapped line count;
     * buttons and buttonActions are paired by index, and either may be null for a dialog without
     * buttons.
     */
    public DialogScreen(String text, String[] buttons, Action[] buttonActions, int dialogType) {
        scrollRange = 40;
        scrollX = 0;
        scrollStep = 4;
        hasInput = false;
        iconIndex = 0;
        ready = false;
        this.slideOffset = 0;
        this.type = dialogType;
        // Leaves a margin of width / 30 on each side: on a 240-pixel screen the dialog is 240 - 16
        // = 224 wide, and three text lines make it 60 + 45 = 105 tall before the block.
        this.width = Game.getWidth() - 2 * Game.getWidth() / 30;
        lines = TextUtil.wrap(text, width - 20 - 10);
        this.height = 60 + lines.length * 15;
        int itemHeight = 0;
        if (dialogType == 2 || dialogType == 4 || dialogType == 5 || dialogType == 10) {
            itemHeight = 30;
        } else if (dialogType == 3) {
            itemHeight = 60;
        } else if (dialogType == 6 || dialogType == 7) {
            itemHeight = 75;
        } else if (dialogType == 8) {
            itemHeight = 85;
        } else if (dialogType == 9) {
            itemHeight = 50;
        }
        height += itemHeight;
        // Centered, so a 224 by 135 dialog on a 240 by 320 screen gets x = 8 and y = (320 - 135) /
        // 2 = 92.
        x = (super.width - width) / 2;
        y = (super.height - height) / 2;
        textWidth = width - 20;

        scrollX = x + 10;
        textX = x + (width - 56) / 2 - 10;
        baseArrowY = y + height - 40;
        arrowY = baseArrowY;

        // Each branch replaces only the Game fields it assigns; the others keep whatever an
        // earlier dialog stored there, but the choice list, which takes keys 14 and 15 first, is
        // only this dialog's. Type 2 lists the stored account names and focuses that list.
        Game.choices = null;
        if (dialogType == 2) {
            String[] accountNames = new String[Game.mainMenu.accounts.entries.length];
            for (int i = 0; i < accountNames.length; i++) accountNames[i] = Game.mainMenu.accounts.entries[i].name;
            Game.choices = new ChoiceList(accountNames, Strings.getInstance().chooseAccount, x + width / 8, y + 25 + lines.length * 15, (width * 3) / 4, 20);
            addControl(Game.choices);
            hasInput = true;
            Game.choices.setFocused(true);
        } else if (dialogType == 10) {
            Game.choices = new ChoiceList(Game.mainMenu.serverList.getNames(), "", x + width / 8, y + 20 + lines.length * 15, (width * 3) / 4, 20);
            addControl(Game.choices);
            hasInput = true;
            Game.choices.setFocused(true);
        } else if (dialogType == 3) {
            Game.firstInput = new TextInput("", "", x + width / 8, y + 15 + lines.length * 15, (width * 3) / 4, 0);
            Game.firstInput.editing = false;
            addControl(Game.firstInput);
            Game.firstInput.setFocused(true);
            hasInput = true;
            String[] accountNames = new String[Game.mainMenu.accounts.entries.length];
            for (int i = 0; i < accountNames.length; i++) accountNames[i] = Game.mainMenu.accounts.entries[i].name;
            Game.choices = new ChoiceList(accountNames, Strings.getInstance().chooseServer, x + width / 8, y + 50 + lines.length * 15, (width * 3) / 4, 20);
            if (Game.mainMenu.accounts.getSelected() != null)
                Game.choices.setSelected(Game.mainMenu.accounts.getSelected().name);

            addControl(Game.choices);
        } else if (dialogType == 4 || dialogType == 5) {
            // type 5 uses input mode 1 instead of 0
            if(dialogType == 4) {
                Game.firstInput = new TextInput("", "", x + width / 8, y + 15 + lines.length * 15, (width * 3) / 4, 0);
            } else {
                Game.firstInput = new TextInput("", "", x + width / 8, y + 15 + lines.length * 15, (width * 3) / 4, 1); 
            }
            Game.firstInput.editing = false;
            addControl(Game.firstInput);
            Game.firstInput.setFocused(true);
            hasInput = true;
        } else if (dialogType == 6) {
            // Login.load must return at least three entries: user, password and a flag whose value
            // "1" checks the remember box. These are the fields the login dialog's Yes action
            // reads.
            String[] loginData = Login.load(Game.userName);
            Game.firstInput = new TextInput("", loginData[0], x + width / 8, y + 12 + lines.length * 15, (width * 3) / 4, 0);
            Game.firstInput.editing = false;
            Game.secondInput = new TextInput(Strings.getInstance().passwordLabel, loginData[1], x + width / 8, y + 50 + lines.length * 15, (width * 3) / 4, 2);
            Game.secondInput.editing = false;
            Game.checkBox = new CheckBox(Strings.getInstance().rememberMe);
            Game.checkBox.setX(x + width / 8);
            Game.checkBox.setY(y + 75 + lines.length * 15);
            if (loginData[2].equals("1")) {
                Game.checkBox.checked = true;
            }
            addControl(Game.firstInput);
            addControl(Game.secondInput);
            addControl(Game.checkBox);
            Game.firstInput.setFocused(true);
            hasInput = true;
        } else if (dialogType == 7) {
            Game.firstInput = new TextInput("", Game.firstInputDefault, x + width / 8, y + 12 + lines.length * 15, (width * 3) / 4, 0);
            Game.firstInput.editing = false;
            Game.secondInput = new TextInput(Strings.getInstance().name, Game.secondInputDefault, x + width / 8, y + 50 + lines.length * 15, (width * 3) / 4, 1);
            Game.secondInput.editing = false;

            addControl(Game.firstInput);
            addControl(Game.secondInput);
            Game.firstInput.setFocused(true);
            hasInput = true;
        } else if (dialogType == 8) {
            Game.firstInput = new TextInput("", "", x + width / 8, y + 12 + lines.length * 15, (width * 3) / 4, 2);
            Game.firstInput.editing = false;
            Game.secondInput = new TextInput(Strings.getInstance().emailLabel, "", x + width / 8, y + 45 + lines.length * 15, (width * 3) / 4, 2);
            Game.secondInput.editing = false;
            Game.thirdInput = new TextInput(Strings.getInstance().codeLabel, "", x + width / 8, y + 80 + lines.length * 15, (width * 3) / 4, 2);
            Game.thirdInput.editing = false;
            addControl(Game.firstInput);
            addControl(Game.secondInput);
            addControl(Game.thirdInput);
            Game.firstInput.setFocused(true);
            hasInput = true;
        }
        // The loop runs over buttonActions but fills an array sized by buttons, so the action
        // array must not be the longer one.
        if (buttons != null && buttonActions != null) {
            buttonCount = buttons.length;
            menuItems = new MenuItem[buttons.length];
            int margin = super.width / 10;
            for (int i = 0; i < buttonActions.length; i++) {
                // Centers are spread over a span margin wider than the screen on each side: with
                // width 240, margin = 24 and two buttons, (240 + 48) / 3 = 96 puts the centers at 72
                // and 168, so the 80-wide buttons start at 32 and 128.
                menuItems[i] = new MenuItem(buttons[i], buttonActions[i], -margin + (i + 1) * (super.width + 2 * margin) / (buttonCount + 1) - itemWidth / 2, y + 20 + lines.length * 15 + itemHeight, itemWidth, 20);
                addControl(menuItems[i]);
            }
            if (!hasInput) {
                menuItems[0].setFocused(true);
            }
        }

        // Types 2 to 5 get their own icons and every other type gets icon 4; type 0 ignores this
        // and always draws icon 9.
        if (dialogType == 3) {
            iconIndex = 2;
        } else if (dialogType == 4) {
            iconIndex = 9;
        } else if (dialogType == 5) {
            iconIndex = 10;
        } else if (dialogType == 2) {
            iconIndex = 13;
        } else {
            iconIndex = 4;
        }

        firstPaint = true;
        ready = true;
    }

    public void paint(Graphics g) {
        if (!ready) {
            return;
        }
        // The first paint clears the full background and later ones repaint only the 25-pixel top
        // bar before the panel is redrawn; type 9 skips both and draws the board further down.
        if (type != 9 && firstPaint) {
            Game.drawBackground(g);
            firstPaint = false;
        } else if (type != 9 && !firstPaint) {
            Game.drawBar(g, Game.lightColors[30], 0, 0, Game.getWidth(), 25);
        }

        int i;
        if (type == 0) {
            // Type 0: image with four squares moving around it

            scrollX += scrollStep;
            if ((scrollX + scrollRange + scrollStep) >= (x + 10 + textWidth) || (scrollX + scrollStep) <= (x + 10)) {
                scrollStep = -scrollStep;
            }
            Game.drawPanel(g, x, y, width, height, 6);
            Game.drawIcon(g, 9, x + 5, y + 10);

            TextUtil.useNormalFont();
            for (i = 0; i < lines.length; i++) {
                TextUtil.drawText(g, lines[i], x + 20 + 10, y + 14 + i * 15, 0);
            }


            if (frame % 2 == 0) {
                for (i = 0; i < waveIndex.length; i++) {
                    waveIndex[i] = (waveIndex[i] + 1) % waveLength;
                }
            }

            // On frame values divisible by 5, frame % 4 picks the bob: 20 gives 0 and raises the
            // image a pixel, 10 gives 2 and lowers it, and 5 and 15 give 1 and 3, which leave it
            // at rest.
            if (frame % 5 == 0) {
                switch (frame % 4) {
                    case 0:
                        arrowY = (baseArrowY - 1);
                        break;
                    case 2:
                        arrowY = (baseArrowY + 1);
                        break;
                    default:
                        arrowY = baseArrowY;
                }
            }

            // squares on the back half of the path, drawn behind the image
            for (i = 0; i < waveIndex.length; i++) {
                // With 26 points, positions 14 to 25 form the back half drawn before the image,
                // and 0 to 13 the front half drawn after it.
                if (waveIndex[i] > waveLength / 2) {
                    drawWave(g, textX + waveX[waveIndex[i]] + 2, arrowY + waveY[waveIndex[i]] - 5, waveSize[waveIndex[i]], waveSize[waveIndex[i]]);
                }
            }

            g.drawImage(Game.cursorImage, textX + 30, arrowY + 8, Graphics.HCENTER | Graphics.VCENTER);
            g.setColor(0xAAAAAA);
            // Three grey lines form a shadow at the fixed base height whose length shrinks as the
            // image drops: the middle line is 15 pixels when raised, 14 at rest and 13 when
            // lowered.
            g.fillRect(textX + 30 + 0, baseArrowY + 8 + 10, 14 - (arrowY - baseArrowY) - 4, 1);
            g.fillRect(textX + 30 - 2, baseArrowY + 8 + 11, 14 - (arrowY - baseArrowY), 1);
            g.fillRect(textX + 30 + 0, baseArrowY + 8 + 12, 14 - (arrowY - baseArrowY) - 5, 1);

            // squares on the front half, drawn over the image
            for (i = 0; i < waveIndex.length; i++) {
                if (waveIndex[i] <= waveLength / 2) {
                    drawWave(g, textX + waveX[waveIndex[i]] + 2, arrowY + waveY[waveIndex[i]] - 5, waveSize[waveIndex[i]], waveSize[waveIndex[i]]);
                }
            }
        } else {
            if (type == 9) {
                Game.canvas.draw(g);
            }

            Game.drawPanel(g, x, y, width, height, 6);
            Game.drawIcon(g, iconIndex, x + 5, y + 10);

            TextUtil.useNormalFont();
            for (i = 0; i < lines.length; i++) {
                TextUtil.drawText(g, lines[i], x + 20 + 10, y + 14 + i * 15, 0);
            }
        }

        // Color picker
        if (type == 9) {
            g.setColor(Game.darkColors[30]);
            g.fillRect(x + (width - 40 - 30 - 24) / 2 + 1, y + 15 + lines.length * 15, 92, 38);
            Game.drawFrame(g, Game.darkColors[20], x + (width - 40 - 30 - 24) / 2, y + 14 + lines.length * 15, 92 + 2, 38 + 2);
            g.setClip(x + (width - 40 - 30 - 24) / 2 + 1, y + 15 + lines.length * 15, 92, 38);

            g.setColor(Game.palette[Game.paletteIndex]);

            // center (active) color
            if (slideOffset != 0) {
                // While sliding, the current color is an 18-pixel swatch moving with the rest; at
                // rest it is drawn as a 30-pixel panel.
                g.fillRect(x + (width - 20) / 2 + slideOffset + 1, y + 15 + lines.length * 15 + 10, 18, 18);
                Game.drawFrame(g, Game.darkColors[20], x + (width - 20) / 2 + slideOffset, y + 14 + lines.length * 15 + 10, 18 + 2, 18 + 2);
            } else {
                Game.drawPanel(g, x + (width - 30) / 2 + slideOffset, y + 14 + lines.length * 15 + 5, 30, 30, 3);
            }

            // -1 color
            g.setColor(Game.palette[(Game.paletteIndex + Game.palette.length - 1) % Game.palette.length]);
            g.fillRect(x + (width - 30) / 2 - 20 - 4 + slideOffset, y + 15 + lines.length * 15 + 10, 18, 18);
            Game.drawFrame(g, Game.darkColors[20], x + (width - 30) / 2 - 20 - 5 + slideOffset, y + 14 + lines.length * 15 + 10, 18 + 2, 18 + 2);

            // -2 color
            g.setColor(Game.palette[(Game.paletteIndex + Game.palette.length - 2) % Game.palette.length]);
            g.fillRect(x + (width - 30) / 2 - 40 - 9 + slideOffset, y + 15 + lines.length * 15 + 10, 18, 18);
            Game.drawFrame(g, Game.darkColors[20], x + (width - 30) / 2 - 40 - 10 + slideOffset, y + 14 + lines.length * 15 + 10, 18 + 2, 18 + 2);

            // +1 color
            g.setColor(Game.palette[(Game.paletteIndex + 1) % Game.palette.length]);
            g.fillRect(x + (width - 30) / 2 + 30 + 6 + slideOffset, y + 15 + lines.length * 15 + 10, 18, 18);
            Game.drawFrame(g, Game.darkColors[20], x + (width - 30) / 2 + 30 + 5 + slideOffset, y + 14 + lines.length * 15 + 10, 18 + 2, 18 + 2);

            // +2 color
            g.setColor(Game.palette[(Game.paletteIndex + 2) % Game.palette.length]);
            g.fillRect(x + (width - 30) / 2 + 30 + 20 + 11 + slideOffset, y + 15 + lines.length * 15 + 10, 18, 18);
            Game.drawFrame(g, Game.darkColors[20], x + (width - 30) / 2 + 30 + 20 + 10 + slideOffset, y + 14 + lines.length * 15 + 10, 18 + 2, 18 + 2);

            // The offset moves 5 toward zero per paint; a step always sets exactly 30 or -30, so
            // it reaches 0 after six paints, and only then is the new color applied as accent. A
            // step in mid-slide restarts it.
            if (slideOffset > 0) {
                slideOffset -= 5;
                if (slideOffset == 0) {
                    Game.setAccent(Game.palette[Game.paletteIndex]);
                }
            } else if (slideOffset < 0) {
                slideOffset += 5;
                if (slideOffset == 0) {
                    Game.setAccent(Game.palette[Game.paletteIndex]);
                }
            }

            g.setClip(0, 0, Game.getWidth(), Game.getHeight());
        }
    }

    /**
     * Types 0 and 1 only move focus, while the others pass keys 12 and 13 to pressButton and use
     * 14 and 15 for the list, the palette or focus. Every key then also goes to handleKey.
     */
    public void onKey(int key) {
        if (type == 0 || type == 1) {
            moveFocus(key);
        } else if (type == 3 || type == 2 || type == 4 || type == 5 || type == 6 || type == 7 || type == 8 || type == 9 || type == 10) {
            if( (key == 12 || key == 13) ) {
                pressButton(key);
            } else if (key == 14 || key == 15) {
                // Order matters: a focused choice list takes 14 and 15 first, a focused first or
                // second text field swallows them, and only then does type 9 change color.
                if (Game.choices != null && Game.choices.focused) {
                    Game.choices.onKey(key);
                } else if ((Game.firstInput != null && Game.firstInput.focused) || (Game.secondInput != null && Game.secondInput.focused)) {
                    // text field focused, don't move focus
                } else if (type == 9) {
                    // color picker
                    if (key == 14) {
                        Game.paletteIndex = (Game.paletteIndex + Game.palette.length - 1) % Game.palette.length;
                        slideOffset = -30;
                    } else {
                        Game.paletteIndex = (Game.paletteIndex + 1) % Game.palette.length;
                        slideOffset = 30;
                    }
                } else {
                    moveFocus(key);
                }
            }
        }

        handleKey(key);
    }

    public void onPointerPressed(int x, int y) {
        super.onPointerPressed(x, y);

        // Color picker: tapping left or right of the center swatch moves the selection
        if (type == 9 && y > this.y + 15 + lines.length * 15 && y < this.y + 15 + lines.length * 15 + 30 + 10 - 2) {
            // The left band runs from the strip's left edge to 20 pixels left of screen center,
            // and the right band starts 20 pixels right of center with no right bound; taps in the
            // 40 pixels between do nothing. 14 and 15 are the codes onKey uses for back and
            // forward.
            if (x > this.x + (width - 40 - 30 - 24) / 2 + 1 && x < super.width / 2 - 20) {
                onKey(14);
            } else if (x > super.width / 2 + 20) {
                onKey(15);
            }
        }
    }

    /**
     * Draws one square with green lower rows and blue upper rows, then a black inner outline and a
     * white outer box. For height 8, green fills rows y+4 to y+7 and blue fills rows y+3 to y+1.
     */
    private static void drawWave(Graphics g, int x, int y, int width, int height) {
        for (int j = 0; j < height / 2; j++) {
            g.setColor(0x00FF00);
            g.drawLine(x + 1, y + height / 2 + j, x + width - 2, y + height / 2 + j);
        }
        for (int j = 1; j < height - height / 2; j++) {
            g.setColor(0x0000FF);
            g.drawLine(x + 1, y + height / 2 - j, x + width - 2, y + height / 2 - j);
        }
        g.setColor(0x000000);
        g.drawRect(x + 1, y + 1, width - 3, height - 3);

        Game.drawFrame(g, 0xFFFFFF, x, y, width, height);
    }


}
