/*
 * Implements a one-line text field for keypad phones, with multi-tap entry, a full-keyboard path,
 * masked and date-style numeric modes, and an optional suggestion popup. handleKey turns each key
 * into an edit of text and cursorPos, with multi-tap state held in lastKey, cycleIndex and
 * keyTimeout. tick counts that timeout down to end a press and drives cursor blinking, and paint
 * draws the text shifted by scrollX, which updateScroll keeps around the cursor. Every edit path
 * calls updateEncodedText so the masked copy stays in step with text. In dictionary mode,
 * setMatches supplies the word list that edits refilter and that keys 12 and 13 step through.
 */
package bitf.blog;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import platform.DisplayLookup;
import bitf.blog.MidletHost;
import bitf.blog.Resources;

public final class TextInput
  extends InputBase
{
  public boolean selected;
  /**
   * When true, key codes 14 and 15 no longer move the cursor.
   */
  public boolean navBlocked = false;
  /**
   * When false, the focused paint skips the filled background and the case-label box.
   */
  public boolean showBorder = true;
  private String text = "";
  /**
   * Insertion point in text: 0 is before the first character and text.length() is after the last.
   */
  private int cursorPos = 0;
  private int tickCount = 0;
  private int maxLength = 500;
  /**
   * Horizontal pixel shift of the drawn text; it stays at or below 0, and negative values move the
   * text left to reveal the cursor.
   */
  private int scrollX = 0;
  private String displayText = "";
  // Text shown instead of the real one in password mode
  private String maskedText = "";
  // -1984 means that no key is waiting for a multi-tap repeat
  private int lastKey = -1984;
  /**
   * Ticks left in the current multi-tap press; while above 0, the same key cycles the last
   * character, the cursor is hidden, and a masked field shows that character in clear.
   */
  private int keyTimeout = 0;
  /**
   * Position, within the current key's string, of the character last typed.
   */
  private int cycleIndex = 0;
  /**
   * Ticks during which the cursor is drawn steadily after it moves; at 0 the cursor blinks
   * instead.
   */
  private int cursorBlinkTimer = 10;
  /**
   * 0 for free text, 1 for digits only, 2 for masked text.
   */
  private int inputMode = 0;
  public boolean numericOnly;
  /**
   * Static, so a single letter key code seen by any field switches every field to direct-character
   * input and hides the case label.
   */
  private static boolean letterMode;
  /**
   * Pixel width reserved at the right for the case label; it is set to 0 when letterMode turns on.
   */
  private static int modeLabelWidth;
  /**
   * Index into caseLabels: 0 gives lower case, 1 and 2 give upper case, and 3 gives the key's
   * final character; 1 falls back to 0 after one letter.
   */
  private int caseIndex = 0;
  private static String[] caseLabels = { "abc", "Abc", "ABC", "123" };
  /**
   * Raw key code that cycles caseIndex instead of typing; setKeypadMode sets it to 35 or 42.
   */
  private static int modeKey = 11;
  public static int keypadMode = 0;
  // Characters cycled through by each keypad key (0-9, * and #)
  private static String[] keyChars = {
    " 0", ".,@?!_\u7530\u7531\u7532\u7533\u75341\"/()@$-:*+<=>;%&~#%^&*{}[];'1",
    "abc2\u00e1\u00e0\u1ea3\u00e3\u1ea1\u00e2\u1ea5\u1ea7\u1ea9\u1eab\u1ead\u0103\u1eaf\u1eb1\u1eb3\u1eb5\u1eb7\u7535\u7536\u7537\u7538\u75392",
    "def3\u0111\u00f0\u00e9\u00e8\u1ebb\u1ebd\u1eb9\u00ea\u1ebf\u1ec1\u1ec3\u1ec5\u1ec7\u753a\u753b\u753c\u753d\u753e3",
    "ghi4\u00ed\u00ec\u1ec9\u0129\u1ecb\u753f\u7540\u7541\u7542\u75434",
    "jkl5\u7544\u7545\u7546\u7547\u7548\u0438\u044a\u0432\u043a\u0443\u044c\u044d\u0434\u043c\u043d\u044f\u0447\u0436\u043f\u0448\u0437\u00d75",
    "mno6\u00f3\u00f2\u1ecf\u00f5\u1ecd\u00f4\u1ed1\u1ed3\u1ed5\u1ed7\u1ed9\u01a1\u1edb\u1edd\u1edf\u1ee1\u1ee3\u7d00\u7d01\u7d02\u7d03\u7d06\u7d056",
    "pqrs7\u03c9\u20aa\u0436\u00a4\u00a7\u00a5\u00a3\u203b\u00bb\u00ab\u00b6\u3005\u00bf\u2460\u2461\u2462\u2463\u2464\u2465\u2466\u2467\u2468\u24697",
    "tuv8\u00fa\u00f9\u1ee7\u0169\u1ee5\u01b0\u1ee9\u1eeb\u1eed\u1eef\u1ef1\u03a3\u2211\u221e\u221a\u00af\u00b4`\u2022\u2122\u00aa\u00b0\u00b9\u00b2\u00b3\u00bd\u00bc\u00be8",
    "wxyz9\u00fd\u1ef3\u1ef7\u1ef9\u2605\u2606\u2642\u2640\u2020\u00ae\u00a9\u2665\u2660\u2663\u25c7\u2666\u2660\u25cb\u25cf\u2190\u2191\u2192\u2193\u21959",
    "\u2665",
    "#" };
  /**
   * okCommand and cancelCommand are built by setupCommands and only installed by enterEditing.
   */
  private ActionCommand okCommand;
  private ActionCommand cancelCommand;
  private ActionCommand helpCommand;
  /**
   * Menu command created in initCommands; enterEditing puts it back in the middle after
   * enableDictionary clears it.
   */
  ActionCommand firstCommand;
  /**
   * Set by enableDictionary; while browsing is false, the first ordinary key press switches the
   * field into editing.
   */
  private boolean dictionaryMode;
  public static Resources resourceHolder;
  private boolean browsing;
  private ActionListener listener;
  /**
   * Read and written only through the static accessors at the end of the class.
   */
  private String pendingWord;
  /**
   * Index into matches of the highlighted suggestion; right after setMatches it equals
   * matches.length, so no row is highlighted.
   */
  int selectedIndex;
  /**
   * Index of the first suggestion drawn in the popup.
   */
  private int scrollIndex;
  private int visibleRows = 3;
  private int popupX;
  private int popupY;
  private int popupWidth;
  private int popupHeight;
  /**
   * Counts key repeats since the last fresh press; handleKey clears it and onKeyRepeat counts it
   * up.
   */
  private int idleTicks;
  /**
   * The filtered list drawn in the popup; allWords keeps the full list from setMatches so each
   * edit can refilter from it.
   */
  String[] matches;
  private boolean hasMatches;
  private String[] allWords;
  /**
   * Static pixel height of the drawn cursor: font height plus 1.
   */
  private static int cursorHeight = 0;
  // Multi-tap timeouts in ticks, indexed by keyDelayLevel
  private static final int[] delayTable = { 18, 14, 11, 9, 6, 4, 2 };
  /**
   * Index into delayTable; the default of 2 gives an 11-tick multi-tap window.
   */
  public static int keyDelayLevel = 2;
  
  // Chooses the keypad layout: where the space goes and which key switches the case
  public static void setKeypadMode(int mode)
  {
    // Entries 0, 10 and 11 of the shared keyChars belong to the 0 key and to the keys that
    // handleKey remaps from 42 and 35. A leading space in one of them makes space that key's first
    // character. In modes 0 and 1, key 35 toggles case before any remapping, so entry 11 is never
    // typed; in mode 2, key 42 does the same to entry 10. Any other mode value changes nothing.
    keypadMode = mode;
    if (mode == 1)
    {
      keyChars[0] = "0";
      keyChars[10] = " \u2665";
      keyChars[11] = "#";
      modeKey = 35;
      return;
    }
    if (mode == 0)
    {
      keyChars[0] = " 0";
      keyChars[10] = "\u2665";
      keyChars[11] = "#";
      modeKey = 35;
      return;
    }
    if (mode == 2)
    {
      keyChars[0] = "0";
      keyChars[10] = "\u2665";
      keyChars[11] = " #";
      modeKey = 42;
    }
  }
  
  /**
   * Puts a labelled command served by SearchListener on the left and keeps listener, which
   * getListener exposes.
   */
  public final void openWithText(String label, ActionListener listener)
  {
    this.listener = listener;
    this.leftCommand = new ActionCommand(label, new SearchListener(this));
  }
  
  /**
   * Sets the shared static sizes from the current font and gives the field its menu command; both
   * constructors call it.
   */
  private void initCommands()
  {
    cursorHeight = TextUtil.fontHeight() + 1;
    this.middleCommand = (this.firstCommand = new ActionCommand(Strings.menu(), new DefaultCommandListener(this)));
    modeLabelWidth = TextUtil.textWidth("ABC") + 5;
  }
  
  /**
   * Must run before enterEditing, which installs the two commands built here; if it has not run,
   * those commands are null.
   */
  public final void setupCommands(ActionListener listener)
  {
    this.listener = listener;
    this.okCommand = new ActionCommand(Strings.ok(), new OkListener(this));
    this.cancelCommand = new ActionCommand(Strings.cancel(), new CancelListener(this));
  }
  
  /**
   * Puts help on the left, clears the other commands, and leaves browsing false, so the next key
   * press starts editing.
   */
  public final void enableDictionary(boolean enable)
  {
    this.dictionaryMode = true;
    this.helpCommand = new ActionCommand(Strings.help(), new HelpListener(this));
    this.rightCommand = null;
    this.leftCommand = this.helpCommand;
    this.middleCommand = null;
    this.browsing = false;
  }
  
  /**
   * Switches to editing: ok on the left, cancel on the right, the menu in the middle.
   */
  public final void enterEditing(boolean editing)
  {
    this.browsing = true;
    this.rightCommand = this.cancelCommand;
    this.leftCommand = this.okCommand;
    this.middleCommand = this.firstCommand;
  }
  
  public final void resetScroll(int index)
  {
    this.selectedIndex = 0;
    this.scrollIndex = 0;
  }
  
  /**
   * Outside dictionary mode, or with a null list, the popup is turned off.
   */
  public final void setMatches(String[] words)
  {
    if (!this.dictionaryMode)
    {
      this.hasMatches = false;
      return;
    }
    int i;
    if (words == null)
    {
      this.hasMatches = false;
      return;
    }
    this.hasMatches = true;
    // The popup is inset 4 pixels from each side of the field and is tall enough for visibleRows
    // lines plus 3 pixels; tick sets its y.
    this.popupWidth = (this.width - 8);
    this.popupHeight = (this.visibleRows * TextUtil.fontHeight() + 3);
    this.popupX = (this.x + 4);
    this.matches = words;
    this.allWords = new String[words.length];
    for (i = 0; i < words.length; i++) {
      this.allWords[i] = words[i];
    }
    // Example: 5 words give selectedIndex 5 and scrollIndex 2, so rows 2 to 4 are drawn with none
    // highlighted; key 12 then selects word 4 and copies it into the field.
    this.selectedIndex = words.length;
    this.scrollIndex = Math.max(0, words.length - this.visibleRows);
  }
  
  public TextInput()
  {
    this.text = "";
    initCommands();
  }
  
  /**
   * Caps text at 150 characters instead of the default 500; initialText is assigned directly
   * rather than through setText, so the cursor stays at 0.
   */
  public TextInput(String initialText, int columns, int rows)
  {
    this.maxLength = 150;
    this.inputMode = 0;
    initCommands();
    this.text = initialText;
  }
  
  /**
   * Removes the character before the cursor; at position 0 nothing changes, but suggestions are
   * still refiltered.
   */
  public final void deleteChar()
  {
    if ((this.cursorPos > 0) && (this.text.length() > 0))
    {
      this.text = (this.text.substring(0, this.cursorPos - 1) + this.text.substring(this.cursorPos, this.text.length()));
      this.cursorPos -= 1;
      updateScroll();
      updateEncodedText();
    }
    if (this.hasMatches) {
      filterMatches();
    }
  }
  
  // Keeps the cursor inside the visible part of the field
  private void updateScroll()
  {
    // Measures the string actually drawn, so widths match what is on screen in masked mode.
    if (this.inputMode == 2) {
      this.displayText = this.maskedText;
    } else {
      this.displayText = this.text;
    }
    // If the text is scrolled left and its end now falls short of the right limit, as after a
    // delete, the text slides right so its end sits at that limit.
    if ((this.scrollX < 0) && (this.scrollX + TextUtil.textWidth(this.displayText) < this.width - 4 - 13 - modeLabelWidth)) {
      this.scrollX = (this.width - 10 - modeLabelWidth - TextUtil.textWidth(this.displayText));
    }
    // If the cursor is at or past the left edge, the text is placed so the cursor sits 40 pixels
    // in from the left.
    if (this.scrollX + TextUtil.textWidth(this.displayText.substring(0, this.cursorPos)) <= 0)
    {
      this.scrollX = (-TextUtil.textWidth(this.displayText.substring(0, this.cursorPos)));
      this.scrollX += 40;
    }
    else if (this.scrollX + TextUtil.textWidth(this.displayText.substring(0, this.cursorPos)) >= this.width - 12 - modeLabelWidth)
    {
      // Example: width 100, modeLabelWidth 25 and 70 pixels before the cursor at scrollX 0 reach
      // the limit of 63, so scrollX becomes 100-10-25-70-8 = -13 and the cursor is drawn 61 pixels
      // in.
      this.scrollX = (this.width - 10 - modeLabelWidth - TextUtil.textWidth(this.displayText.substring(0, this.cursorPos)) - 8);
    }
    // The text never starts to the right of its home position.
    if (this.scrollX > 0) {
      this.scrollX = 0;
    }
  }
  
  /**
   * Inserts one character at the cursor while the text is below maxLength; a full field ignores
   * the character but still refilters suggestions.
   */
  private void insertChar(int ch)
  {
    if (this.text.length() < this.maxLength)
    {
      String str = this.text.substring(0, this.cursorPos) + (char)ch;
      if (this.cursorPos < this.text.length()) {
        str = str + this.text.substring(this.cursorPos, this.text.length());
      }
      this.text = str;
      this.cursorPos += 1;
      updateEncodedText();
      updateScroll();
    }
    if (this.hasMatches) {
      filterMatches();
    }
  }
  
  /**
   * Keeps, in their original order, the words that contain the current text ignoring case, and
   * moves the highlight to the first one; an empty text keeps every word.
   */
  private void filterMatches()
  {
    Vector found = new Vector();
    for (int i = 0; i < this.allWords.length; i++) {
      if (this.allWords[i].toLowerCase().indexOf(this.text.toLowerCase()) != -1) {
        found.addElement(this.allWords[i]);
      }
    }
    this.matches = new String[found.size()];
    for (int i = 0; i < found.size(); i++) {
      this.matches[i] = ((String)found.elementAt(i));
    }
    this.scrollIndex = 0;
    this.selectedIndex = 0;
  }
  
  public final void onKeyRepeat(int keyCode)
  {
    // Before editing starts in dictionary mode, held keys do nothing.
    if ((this.dictionaryMode) && (!this.browsing)) {
      return;
    }
    this.idleTicks += 1;
    super.onKeyRepeat(keyCode);
    // A held key replaces the typed character with the key's last character (its digit)
    if ((this.idleTicks > 15) && (!letterMode) && (keyCode < keyChars.length))
    {
      // keyChars is indexed here by the raw key code, so only codes below 12 are affected. The
      // swap fires on the 16th repeat, and because idleTicks is then reset, it fires again 16
      // repeats later.
      deleteChar();
      insertChar(keyChars[keyCode].charAt(keyChars[keyCode].length() - 1));
      this.keyTimeout = delayTable[keyDelayLevel];
      this.idleTicks = 0;
    }
    // Holding key code 19 for more than 20 repeats clears the whole field.
    if ((this.idleTicks > 20) && (keyCode == 19))
    {
      setText("");
      this.idleTicks = 0;
    }
  }
  
  /**
   * Returns false after a full-keyboard insert, a case change, a cursor move or a delete. Keypad
   * digits fall through to the end, where dictionary browsing returns true only for codes 16, 17
   * and 18, and every other state returns true.
   */
  public final boolean handleKey(int keyCode)
  {
    if (this.dictionaryMode)
    {
      if (!this.browsing)
      {
        // Before editing starts, codes below 32 return true untouched; any other code starts
        // editing and is then handled below.
        if (keyCode < 32) {
          return true;
        }
        enterEditing(true);
      }
      else if (this.hasMatches)
      {
        // Key 12 steps the highlight back and key 13 steps it forward, clamped to the ends of the
        // list. The window scrolls just enough to show the highlight, and the chosen word is
        // copied into the field.
        if (keyCode == 12)
        {
          this.selectedIndex -= 1;
          if (this.selectedIndex < 0) {
            this.selectedIndex = 0;
          }
          if (this.selectedIndex < this.scrollIndex) {
            this.scrollIndex = this.selectedIndex;
          }
          setText(this.matches[this.selectedIndex]);
        }
        if (keyCode == 13)
        {
          this.selectedIndex += 1;
          if (this.selectedIndex >= this.matches.length) {
            this.selectedIndex = (this.matches.length - 1);
          }
          if (this.selectedIndex >= this.scrollIndex + this.visibleRows) {
            this.scrollIndex = (this.selectedIndex - this.visibleRows + 1);
          }
          setText(this.matches[this.selectedIndex]);
        }
      }
    }
    this.idleTicks = 0;
    // A letter key means the device has a full keyboard
    if ((keyCode >= 65) && (keyCode <= 122))
    {
      letterMode = true;
      modeLabelWidth = 0;
    }
    if (letterMode) {
      // Digits-only fields accept only codes 48 to 57 here; other codes go on to the keypad
      // handling below.
      if (this.inputMode == 1)
      {
        // numericOnly fields stop taking digits once text is longer than 9 characters, so they end
        // at 10.
        if (((!this.numericOnly) || (this.text.length() <= 9)) && (keyCode >= 48) && (keyCode <= 57))
        {
          insertChar(keyCode);
          if (this.numericOnly)
          {
            if (this.text.length() == 2) {
              setText(this.text += "/");
            }
            if (this.text.length() == 5) {
              setText(this.text += "/");
            }
          }
          return false;
        }
      }
      else if (keyCode >= 32)
      {
        insertChar(keyCode);
        return false;
      }
    }
    // The case key cycles caseIndex 0 to 3 and back to 0. keyTimeout 1 with lastKey set lets the
    // next tick end the press without dropping capitalise-once mode.
    if (keyCode == modeKey)
    {
      this.caseIndex += 1;
      if (this.caseIndex > 3) {
        this.caseIndex = 0;
      }
      this.keyTimeout = 1;
      this.lastKey = keyCode;
      return false;
    }
    // 42 and 35 become 58 and 59, so key - 48 indexes entries 10 and 11 of keyChars.
    if (keyCode == 42) {
      keyCode = 58;
    }
    if (keyCode == 35) {
      keyCode = 59;
    }
    if ((keyCode >= 48) && (keyCode <= 59))
    {
      // Multi-tap applies to free-text and masked fields; digits-only fields take the branch
      // below.
      if (((!this.numericOnly) || (this.text.length() <= 9)) && (
        (this.inputMode == 0) || (this.inputMode == 2)))
      {
        int key = keyCode;
        TextInput input = this;
        String str;
        char ch;
        if (key == input.lastKey)
        {
          // Same key again: replace the last character with the next one of the key
          input.cycleIndex = ((input.cycleIndex + 1) % keyChars[(key - 48)].length());
          // Example with the default table: pressing the 2 key twice within the window moves
          // cycleIndex to 1, so 'a' is replaced by 'b'; after the string's last character the
          // index wraps to 0.
          ch = keyChars[(key - 48)].charAt(input.cycleIndex);
          if (input.caseIndex == 0) {
            ch = Character.toLowerCase(ch);
          } else if (input.caseIndex == 1) {
            ch = Character.toUpperCase(ch);
          } else if (input.caseIndex == 2) {
            ch = Character.toUpperCase(ch);
          } else {
            // Case 3 always yields the key's final character, its digit, whatever cycleIndex is.
            ch = keyChars[(key - 48)].charAt(keyChars[(key - 48)].length() - 1);
          }
          // The cursor does not move; only the character before it changes.
          str = input.text.substring(0, input.cursorPos - 1) + ch;
          if (input.cursorPos < input.text.length()) {
            str = str + input.text.substring(input.cursorPos, input.text.length());
          }
          input.text = str;
          // Each tap restarts the multi-tap window.
          input.keyTimeout = delayTable[keyDelayLevel];
          input.updateEncodedText();
        }
        else if (input.text.length() < input.maxLength)
        {
          // Pressing a different key while a capitalised press is still pending drops caseIndex to
          // 0, so capitalise-once types a single capital letter.
          if ((input.caseIndex == 1) && (input.lastKey != -1984)) {
            input.caseIndex = 0;
          }
          input.cycleIndex = 0;
          ch = keyChars[(key - 48)].charAt(input.cycleIndex);
          if (input.caseIndex == 0) {
            ch = Character.toLowerCase(ch);
          } else if (input.caseIndex == 1) {
            ch = Character.toUpperCase(ch);
          } else if (input.caseIndex == 2) {
            ch = Character.toUpperCase(ch);
          } else {
            ch = keyChars[(key - 48)].charAt(keyChars[(key - 48)].length() - 1);
          }
          str = input.text.substring(0, input.cursorPos) + ch;
          if (input.cursorPos < input.text.length()) {
            str = str + input.text.substring(input.cursorPos, input.text.length());
          }
          input.text = str;
          input.keyTimeout = delayTable[keyDelayLevel];
          input.cursorPos += 1;
          input.updateEncodedText();
          input.updateScroll();
        }
        // lastKey is recorded even when a full field rejected the character.
        input.lastKey = key;
      }
      else if (this.inputMode == 1)
      {
        if (((!this.numericOnly) || (this.text.length() <= 9)) && (keyCode >= 48) && (keyCode <= 57))
        {
          insertChar(keyCode);
          // keyTimeout 1 hides the cursor for one tick.
          this.keyTimeout = 1;
        }
      }
      // Date input: add the separators after day and month
      if (this.numericOnly)
      {
        // Example from an empty field: 1 and 2 give "12" and then "12/"; 3 and 4 give "12/34" and
        // then "12/34/"; four more digits fill the field to 10 characters.
        if (this.text.length() == 2) {
          setText(this.text += "/");
        }
        if (this.text.length() == 5) {
          setText(this.text += "/");
        }
      }
    }
    else
    {
      // Any key outside the keypad range ends a pending multi-tap.
      this.cycleIndex = 0;
      this.lastKey = -1984;
      // Codes 14 and 15 move the cursor one place and reset the blink timer; at either end of the
      // text they fall through without returning.
      if ((keyCode == 14) && (!this.navBlocked) && (!this.numericOnly))
      {
        if (this.cursorPos > 0)
        {
          this.cursorPos -= 1;
          updateScroll();
          this.cursorBlinkTimer = 10;
          return false;
        }
      }
      else if ((keyCode == 15) && (!this.navBlocked) && (!this.numericOnly))
      {
        if (this.cursorPos < this.text.length())
        {
          this.cursorPos += 1;
          updateScroll();
          this.cursorBlinkTimer = 10;
          return false;
        }
      }
      else
      {
        // Code 19 deletes the character before the cursor.
        if (keyCode == 19)
        {
          deleteChar();
          return false;
        }
        this.lastKey = keyCode;
      }
    }
    if ((this.dictionaryMode) && (this.browsing))
    {
      if ((keyCode == 17) || (keyCode == 18) || (keyCode == 16)) {
        return true;
      }
      return false;
    }
    return true;
  }
  
  public final void activate(int touchY)
  {
    // When the field already has focus, opens the platform's full-screen TextBox pre-filled with
    // the text; otherwise the activation only asks the parent to focus this field.
    if (isFocused())
    {
      TextInput input = this;
      // Masked fields open unmasked here.
      TextBox box = new TextBox("", "", 500, TextField.ANY);
      box.addCommand(new Command(Strings.ok(), Command.OK, 0));
      box.addCommand(new Command(Strings.cancel(), Command.CANCEL, 0));
      box.setCommandListener(new TextBoxListener(input, box));
      try
      {
        // The constraint follows inputMode: numeric for mode 1 and ANY for every other mode. A
        // failure here is printed, and the box still opens.
        if (input.inputMode == 2) {
          box.setConstraints(TextField.ANY);
        } else if (input.inputMode == 1) {
          box.setConstraints(TextField.NUMERIC);
        } else {
          box.setConstraints(TextField.ANY);
        }
      }
      catch (Exception e)
      {
        Console.out.println("EXCEPTION");
        e.printStackTrace();
      }
      box.setString(input.text);
      box.setMaxSize(input.maxLength);
      // The box replaces the current screen, and TextBoxListener receives its OK and Cancel
      // commands.
      DisplayLookup.forMidlet(T50MMidlet.instance).setCurrent(box);
    }
    else
    {
      parent.selectItem(this);
    }
  }
  
  public final void paint(Graphics g)
  {
    boolean focused = isFocused();
    if (this.inputMode == 2) {
      this.displayText = this.maskedText;
    } else {
      this.displayText = this.text;
    }
    if (focused)
    {
      if (this.showBorder)
      {
        // A gray background marks a dictionary field that has not started editing.
        g.setColor((this.dictionaryMode) && (!this.browsing) ? Colors.getGrayColor() : Colors.getWhiteColor());
        g.fillRect(this.x + 1, this.y + 1, this.width - 2, this.height - 1);
        // The case-label box is drawn only while keypad entry is in use.
        if (!letterMode)
        {
          g.setColor(Colors.getFocusColor());
          Link.drawBorder(g, this.x + this.width - modeLabelWidth - 3, this.y + 3, modeLabelWidth, this.height - 6);
          g.setColor(Colors.getTitleColor());
          TextUtil.drawText(g, caseLabels[this.caseIndex], this.x + this.width - (modeLabelWidth >> 1) - 3, this.y + (this.height - TextUtil.fontHeight() >> 1), Graphics.HCENTER);
        }
      }
      g.setColor(Colors.getBackgroundColor());
      g.drawRect(this.x, this.y, this.width, this.height);
    }
    else
    {
      g.setStrokeStyle(Graphics.DOTTED);
      g.setColor(Colors.getErrorColor());
      g.drawLine(this.x + 1, this.y + this.height, this.x + this.width - 1, this.y + this.height);
      g.setStrokeStyle(Graphics.SOLID);
    }
    // The clip keeps the text inside the field, left of the label area, and never above
    // Actionable.y.
    g.setClip(this.x + 3, this.y + 1 > Actionable.y ? this.y + 1 : Actionable.y, this.width - modeLabelWidth - 8, this.height - 2);
    g.setColor(0);
    TextUtil.drawText(g, this.displayText, 4 + this.scrollX + this.x, this.y + (this.height - TextUtil.fontHeight() >> 1), 0);
    if (isFocused()) {
      if ((!this.dictionaryMode) || (this.browsing))
      {
        // The cursor is hidden while a multi-tap press is pending, drawn steadily while
        // cursorBlinkTimer runs, and otherwise shown and hidden in alternating runs of 5 ticks.
        if ((this.keyTimeout == 0) && ((this.cursorBlinkTimer > 0) || (this.tickCount / 5 % 2 == 0)))
        {
          g.setColor(68);
          g.fillRect(4 + this.scrollX + this.x + TextUtil.textWidth(this.displayText.substring(0, this.cursorPos)) - 1, this.y + (this.height - cursorHeight) / 2 + 1, 1, cursorHeight);
        }
        else
        {
          g.setColor(11184895);
        }
      }
    }
    if (this.hasMatches)
    {
      if ((this.dictionaryMode) && (!this.browsing)) {
        return;
      }
      // The popup sits above the field at popupY, which tick sets. It draws at most visibleRows
      // suggestions starting at scrollIndex and fills the row whose index equals selectedIndex.
      g.setClip(this.popupX, this.popupY, this.popupWidth + 1, this.popupHeight + 1);
      g.setColor(Colors.getShadowColor());
      g.fillRect(this.popupX, this.popupY, this.popupWidth, this.popupHeight);
      g.setColor(Colors.getErrorColor());
      g.drawRect(this.popupX, this.popupY, this.popupWidth, this.popupHeight);
      g.setColor(0);
      for (int i = 0; (i < this.visibleRows) && (i < this.matches.length); i++)
      {
        if (i + this.scrollIndex == this.selectedIndex)
        {
          g.setColor(Colors.getLinkColor());
          g.fillRect(this.popupX + 2, this.popupY + TextUtil.fontHeight() * i + 2, this.popupWidth - 3, TextUtil.fontHeight());
          g.setColor(16777215);
        }
        else
        {
          g.setColor(0);
        }
        TextUtil.drawText(g, this.matches[(i + this.scrollIndex)], this.popupX + 4, this.popupY + TextUtil.fontHeight() * i + 2, 0);
      }
      return;
    }
  }
  
  // In password mode masks every character, showing the one just typed while its key is active
  private void updateEncodedText()
  {
    // Rebuilds maskedText with one mask character per character of text; only mode 2 does
    // anything.
    if (this.inputMode == 2)
    {
      this.maskedText = "";
      int i = 0;
      while (i < this.text.length())
      {
        this.maskedText += "\u2665";
        i++;
      }
      // Example: text "abc" with cursor 3 and a pending key gives two mask characters followed by
      // c; tick calls this again when the timeout ends, which masks the c.
      if ((this.keyTimeout > 0) && (this.cursorPos > 0)) {
        this.maskedText = (this.maskedText.substring(0, this.cursorPos - 1) + this.text.charAt(this.cursorPos - 1) + this.maskedText.substring(this.cursorPos, this.maskedText.length()));
      }
    }
  }
  
  public final void paintFocus(Graphics g) {}
  
  /**
   * Advances the blink counter, keeps the popup above the field's current y, and ends a pending
   * multi-tap press when keyTimeout reaches 0.
   */
  public final void tick()
  {
    this.tickCount += 1;
    if (this.hasMatches) {
      this.popupY = (this.y - this.popupHeight);
    }
    if (this.keyTimeout > 0)
    {
      this.keyTimeout -= 1;
      if (this.keyTimeout == 0)
      {
        this.cycleIndex = 0;
        // Capitalise-once ends with the press, unless that press was the case key itself.
        if ((this.caseIndex == 1) && (this.lastKey != modeKey)) {
          this.caseIndex = 0;
        }
        this.lastKey = -1984;
        updateEncodedText();
      }
    }
    if (this.cursorBlinkTimer > 0) {
      this.cursorBlinkTimer -= 1;
    }
  }
  
  public final String getText()
  {
    return this.text;
  }
  
  /**
   * Ignores null, truncates to maxLength, cancels any pending multi-tap and puts the cursor at the
   * end; suggestions are not refiltered.
   */
  public final void setText(String value)
  {
    if (value == null) {
      return;
    }
    if (value.length() > this.maxLength) {
      value = value.substring(0, this.maxLength);
    }
    this.lastKey = -1984;
    this.keyTimeout = 0;
    this.cycleIndex = 0;
    this.text = value;
    this.displayText = this.text;
    updateEncodedText();
    this.cursorPos = this.text.length();
    updateScroll();
  }
  
  /**
   * Inserts value at the cursor and moves the cursor past it; a null value throws.
   */
  public final void insertText(String value)
  {
    this.text = (this.text.substring(0, this.cursorPos) + value + this.text.substring(this.cursorPos));
    updateEncodedText();
    this.cursorPos += value.length();
    updateScroll();
  }
  
  public final void setMaxLength(int length)
  {
    this.maxLength = length;
  }
  
  // Mode 3 is numeric input formatted as a date
  public final void setInputMode(int mode)
  {
    // Mode 3 also sets numericOnly, which blocks the cursor keys, caps the field at 10 characters
    // and adds separators; any other mode clears numericOnly.
    if (mode == 3)
    {
      this.inputMode = 1;
      this.numericOnly = true;
    }
    else
    {
      this.inputMode = mode;
      this.numericOnly = false;
    }
  }
  
  /**
   * These static accessors let listener classes in the package read and set the field's private
   * state.
   */
  static ActionListener getListener(TextInput input)
  {
    return input.listener;
  }
  
  static String peekText(TextInput input)
  {
    return input.text;
  }
  
  static ActionCommand getHelpCommand(TextInput input)
  {
    return input.helpCommand;
  }
  
  static void setBrowsing(TextInput input, boolean browsing)
  {
    input.browsing = browsing;
  }
  
  static String getPendingWord(TextInput input)
  {
    return input.pendingWord;
  }
  
  static ActionCommand getOkCommand(TextInput input)
  {
    return input.okCommand;
  }
  
  static ActionCommand getCancelCommand(TextInput input)
  {
    return input.cancelCommand;
  }
  
  static void setPendingWord(TextInput input, String word)
  {
    input.pendingWord = word;
  }
}
