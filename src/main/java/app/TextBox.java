/*
 * Scrollable text panel. The constructor wraps the text to fit boxWidth - 5 pixels and works out
 * the total content height and the size of the scroll thumb. render draws a border, the lines
 * shifted up by scrollOffset, and the thumb at barY. handleKey scrolls 25 px at a time through
 * scroll, which clamps the offset and moves the thumb. scrollOffset and barY are static, so all
 * boxes share them, and constructing a box resets both to 0.
 */
package app;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class TextBox
{
  private int barWidth = 4;
  private int thumbHeight = 0;
  public static int barY = 0;
  private int inset = 1;
  private Font font;
  private int pad = 1;
  private int lineGap = 2;
  private int width = 0;
  private int height = 0;
  private int textWidth = 0;
  private int viewHeight = 0;
  public static int scrollOffset = 0;
  private int contentHeight = 0;
  private int pageIndex = 0;
  private String[] lines = null;

  public TextBox(String text, int boxWidth, int boxHeight)
  {
    width = boxWidth;
    height = boxHeight;
    font = Resources.smallPlainFont;
    inset = 0;

    pageIndex = 0;
    textWidth = (boxWidth - 5);
    // Two font lines are left below the text. For example, a 200 px box with a 14 px font gives
    // 172.
    viewHeight = (boxHeight - (font.getHeight() << 1));
    try
    {
      lines = wrap(text, font, textWidth);
      contentHeight = (lines.length * (lineGap + font.getHeight()));
      // The thumb is proportional to the part of the text in view. For example, 40 lines of 16 px
      // give 640, and 172 * 172 / 640 = 46. With no lines, the division by zero is caught, leaving
      // thumbHeight 0 and the static offsets unchanged.
      thumbHeight = Math.min(viewHeight, viewHeight * viewHeight / contentHeight);
      barY = 0;
      scrollOffset = 0;
    }
    catch (Exception e)
    {
      System.out.println("Exception in SetText = " + e);
    }
  }

  /**
   * Keeps the offset within 0 to max(0, contentHeight - viewHeight). In the example above that is
   * 0 to 468, where barY = 172 * 468 / 640 = 125, so the 46 px thumb ends at 171.
   */
  private void scroll(int delta)
  {
    scrollOffset += delta;
    if (scrollOffset < 0)
      scrollOffset = 0;
    else if (scrollOffset > contentHeight - viewHeight)
      scrollOffset = Math.max(0, contentHeight - viewHeight);
    barY = contentHeight == 0 ? 0 : viewHeight * scrollOffset / contentHeight;
  }

  // Splits text into lines no wider than maxWidth; a ">" word forces a line break.
  private static String[] wrap(String text, Font textFont, int maxWidth)
  {
    Vector result = new Vector();
    StringBuffer line = new StringBuffer();
    int start = 0;
    int end;
    if ((end = text.indexOf(' ')) == -1)
      end = text.length();
    int lineWidth = 0;

    int spaceWidth = textFont.stringWidth(" ");
    while (end != -1)
    {
      String word = text.substring(start, end);
      int wordWidth = textFont.stringWidth(word);

      if (word.equals(">"))
      {
        // For a ">" word this substring is empty. The line is flushed even if it is empty, and the
        // marker's width still counts toward the width of the new line.
        word = text.substring(start + 1, end);

        result.addElement(line.toString());
        line.delete(0, line.length());
        line.setLength(0);

        lineWidth = 0;

      }

      lineWidth += wordWidth;
      if (line.length() > 0)
        lineWidth += spaceWidth;

      // A word wider than maxWidth on an empty line is kept whole on its own line, since the break
      // needs a non-empty line.
      if ((line.length() > 0) && (lineWidth > maxWidth))
      {
        result.addElement(line.toString());
        line.setLength(0);
        line.append(word);
        lineWidth = wordWidth;
      }
      else
      {
        if (line.length() > 0)
          line.append(' ');
        line.append(word);
      }
      // end is set to the text length when no spaces remain, so this ends the loop after the last
      // word. Consecutive spaces give empty words.
      if (end == text.length())
        break;
      start = end + 1;
      if ((end = text.indexOf(' ', start)) == -1)
        end = text.length();
    }
    if (line.length() > 0)
      result.addElement(line.toString());
    String[] wrapped = new String[result.size()];
    result.copyInto(wrapped);

    return wrapped;
  }

  public final void render(Graphics graphics)
  {
    graphics.setColor(13408512);

    graphics.fillRect(0, 0, width, height);
    graphics.setColor(0);
    graphics.fillRect(inset, inset, width - 2 * inset, height - 2 * inset);
    graphics.setColor(255, 255, 255);
    graphics.setFont(font);
    // Drawing is offset by inset + pad, which is 1 after the constructor sets inset to 0. The
    // offset is undone at the end of the method, and the clip keeps lines to the text column and
    // the view height.
    graphics.translate(inset + pad, inset + pad);
    graphics.setClip(0, 0, textWidth + 5, viewHeight);
    if (lines != null)
      for (int i = 0; i < lines.length; i++)
        graphics.drawString(lines[i], 0, i * (font.getHeight() + lineGap) - scrollOffset, 20);
    graphics.setClip(0, 0, width, height);
    // scroll bar thumb
    graphics.setColor(3182791);
    graphics.fillRect(textWidth + 5, barY, barWidth, thumbHeight);
    graphics.translate(-(inset + pad), -(inset + pad));
  }

  protected final void handleKey(int key)
  {
    // -1 scrolls up and -2 scrolls down, 25 px each; other keys are ignored.
    switch (key)
    {
    case -1:
      scroll(-25);
      return;
    case -2:
      scroll(25);
    }
  }
}
