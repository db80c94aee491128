package bitf.blog;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextUtil
{

  public static Font font;

  static 
  {
    // Uses the MIDP constants face SYSTEM (0), style PLAIN (0) and size SMALL (8).
    font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
  }

  public static int stringWidth(String text)
  {
    return font.stringWidth(text);
  }

  public static int textWidth(String text)
  {
    int width = 0;
    for(int j = 0; j < text.length(); j++)
      width += charWidth(text.charAt(j));

    return width;
  }

  private static int charWidth(char c)
  {
    if(c >= '\u7530')
      return 20;
    else
      return font.charWidth(c);
  }

  public static int fontHeight()
  {
    return font.getHeight();
  }

  public static String truncate(String text, int maxWidth)
  {
    String result = "";
    // The width budget is reduced by the width of "..M" to leave room for the ".." suffix.
    // Characters are appended until their summed width passes the budget. The character that
    // crosses the limit is kept and ".." follows it. A string that fits comes back unchanged, and
    // an empty one gives "".
    int budget = maxWidth - font.stringWidth("..M");
    int width = 0;
    for(int i = 0; i < text.length(); i++)
    {
      result = (new StringBuffer(String.valueOf(result))).append(text.charAt(i)).toString();
      width += charWidth(text.charAt(i));
      if(width > budget)
      {
        result = (new StringBuffer(String.valueOf(result))).append("..").toString();
        break;
      }
    }

    return result;
  }

  public static void drawText(Graphics g, String text, int x, int y, int align)
  {
    g.setFont(font);
    int anchor = 0;
    // Maps 0, 1 and 2 to left, centred and right anchors at the top. Any other value leaves the
    // anchor at 0.
    if (align == 0)
      anchor = Graphics.TOP | Graphics.LEFT;
    else if (align == 1)
      anchor = Graphics.TOP | Graphics.HCENTER;
    else if (align == 2)
      anchor = Graphics.TOP | Graphics.RIGHT;
    g.drawString(text, x, y, anchor);
  }

  /**
   * Characters are added to line until its measured width passes maxWidth or a '\n' comes next.
   * Then the break point moves back to the last character before a space. A word with no space
   * before it on the line is cut where the width ran out. Leading spaces of the next line are
   * skipped, and text of length 0 or 1 comes back as a single line.
   */
  public static String[] wrapText(String text, int maxWidth)
  {
    Vector lines = new Vector();
    int len = text.length();
    if (len <= 1)
      return new String[] { text };
    int lineEnd = 0;
    int lineStart = 0;
    String line = "";
    while (true)
    {
      if (textWidth(line) > maxWidth)
      {
        if (lineEnd > 0)
          lineEnd--;
      }
      else
      {
        line = new StringBuffer(String.valueOf(line)).append(text.charAt(lineEnd)).toString();
        lineEnd++;
        if (text.charAt(lineEnd) != '\n')
        {
          if (lineEnd < len - 1)
            continue;
          lineEnd = len - 1;
        }
      }
      if ((lineEnd != len - 1) && !(text.charAt(lineEnd + 1) == ' '))
      {
        int overflowEnd = lineEnd;
        while ((text.charAt(lineEnd + 1) != '\n') && (!(text.charAt(lineEnd + 1) == ' ') || text.charAt(lineEnd) == ' ') && (lineEnd != lineStart))
          lineEnd--;
        // Backtracking reached the line start, which means no space was found. The break is
        // restored to where the width overflowed.
        if (lineEnd == lineStart)
          lineEnd = overflowEnd;
      }
      lines.addElement(text.substring(lineStart, lineEnd + 1));
      if (lineEnd == len - 1)
        break;
      lineStart = lineEnd + 1;
      while ((lineStart != len - 1) && (text.charAt(lineStart) == ' '))
        lineStart++;
      if (lineStart == len - 1)
        break;
      lineEnd = lineStart;
      line = "";
    }
    String result[] = new String[lines.size()];
    for (int i = 0; i < lines.size(); i++)
      result[i] = ((String)lines.elementAt(i));
    return result;
  }
}
