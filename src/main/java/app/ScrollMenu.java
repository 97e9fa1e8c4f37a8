/*
 * Draws a vertical list of menu rows, each a bar image with a centred label, below an optional
 * title bar, and moves the selection with wrap-around. setup must run before paint or handleKey,
 * and it reads the row height from Images.selectedMenuBar, so the images have to be loaded first.
 * scrollY is the y of row 0, and firstVisible is the index of the top visible row. handleKey
 * shifts both by one row whenever the selection leaves the visible window. Callers read the public
 * selected field to get the chosen index.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ScrollMenu
{
  protected String[] items;
  public int selected = 0;
  private int rowHeight = 0;
  private String title = " ";
  private int visibleRows = 0;
  private int scrollY = 0;
  private int areaHeight;
  private int areaWidth;
  private int firstVisible = 0;
  /**
   * Used only to work out visibleRows, then reset to 0. After that it is the lowest value scrollY
   * may take.
   */
  private int topY = 0;
  public final void setup(String menuTitle, String[] menuItems, int width, int height)
  {
    title = menuTitle;
    items = menuItems;
    areaWidth = width;
    areaHeight = height;

    rowHeight = Images.selectedMenuBar.getHeight();
    topY = Resources.mediumBoldFont.getHeight() + Resources.mediumBoldFont.getHeight() / 2;

    // Adds a 3 px gap between rows. For example, a 37 px bar gives 40. If the area height is 320
    // and the font height is 14, topY is 14 + 7 = 21, so visibleRows = (320 - 21) / 40 = 7.
    rowHeight += 3;
    visibleRows = ((areaHeight - topY) / rowHeight);
    selected = 0;
    topY = 0;
    // centre the list vertically, but never above the top edge
    scrollY = (areaHeight / 2 - (rowHeight * (items.length / 2) + rowHeight));
    if (scrollY < topY)
      scrollY = topY;
    firstVisible = 0;
  }

  public final void paint(Graphics graphics)
  {
    try
    {
      graphics.setFont(Resources.smallPlainFont);
      // title bar
      if (title.length() > 0)
      {
        graphics.setFont(Resources.smallBoldFont);
        graphics.setColor(39372);
        graphics.fillRect(0, 0, areaWidth, Resources.mediumBoldFont.getHeight() + 2);
        graphics.setColor(255, 255, 255);
        graphics.setFont(Resources.mediumBoldFont);
        graphics.setColor(16777215);
        graphics.drawString(title, areaWidth / 2 - Resources.mediumBoldFont.stringWidth(title) / 2, 0, 20);
        graphics.setFont(Resources.smallPlainFont);
      }
      // Limits row drawing to the area below topY, and the full area is restored after the loop.
      // Anchor 17 used below is TOP|HCENTER.
      graphics.setClip(0, topY, areaWidth, areaHeight);
      for (int i = 0; i < items.length; i++)
      {
        if (selected == i)
        {
          if (Images.selectedMenuBar != null)
            graphics.drawImage(Images.selectedMenuBar, areaWidth / 2, scrollY + rowHeight * i, 17);
          graphics.setColor(255, 255, 255);
          graphics.setFont(Resources.mediumBoldFont);

          // The label is drawn a sixth of a row below the top of its bar, horizontally centred on
          // it.
          graphics.drawString(items[i], areaWidth / 2, scrollY + rowHeight * i + rowHeight / 6, 17);

          graphics.setFont(Resources.smallPlainFont);
        }
        else
        {
          if (Images.menuBar != null)
            graphics.drawImage(Images.menuBar, areaWidth / 2, scrollY + rowHeight * i, 17);
          graphics.setFont(Resources.mediumPlainFont);
          graphics.setColor(255, 255, 255);
          graphics.drawString(items[i], areaWidth / 2, scrollY + rowHeight * i + rowHeight / 6, 17);
        }
      }
      graphics.setClip(0, 0, areaWidth, areaHeight);
    }
    catch (Exception e)
    {
    }
  }

  public final void handleKey(int key)
  {
    switch (key)
    {
    case -1:
    case Canvas.KEY_NUM2:
      // The up keys decrement the selection. The down keys further on increment it.
      selected -= 1;
      if (selected < 0)
      {
        // wrap around to the last item
        selected = (items.length - 1);
        // When wrapping to the last item in a list longer than the window, the list is shifted so
        // that its last visibleRows items show. For example, with 12 items, 7 visible rows and 40
        // px rows, scrollY drops by 5 * 40 = 200 and firstVisible becomes 5.
        if (selected >= visibleRows - 1)
        {
          scrollY -= (items.length - visibleRows) * rowHeight;
          firstVisible = (items.length - visibleRows);
        }
      }
      else if ((selected < firstVisible) && (scrollY < topY))
      {
        scrollY += rowHeight;
        firstVisible -= 1; } break;
    case -2:
    case Canvas.KEY_NUM8:
      if (++selected > items.length - 1)
      {
        // wrap around to the first item
        selected = 0;
        // Resets to the same centred, clamped position that setup computes.
        scrollY = (areaHeight / 2 - (items.length / 2 * rowHeight + rowHeight));
        if (scrollY < topY)
          scrollY = topY;
        firstVisible = 0;
      }
      else if (selected >= visibleRows + firstVisible)
      {
        scrollY -= rowHeight;
        firstVisible += 1;
      }
      break;
    }
  }
}
