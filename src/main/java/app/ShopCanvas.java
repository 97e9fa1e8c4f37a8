/*
 * Full-screen gallery shop that shows one of ten pictures at a time, loaded from
 * /gallery/<index>.jpg, and lets the player buy the locked ones. The unlock flags come from
 * SaveData.settings split on "~", and a "0" flag draws a lock overlay with the price taken from
 * Resources.betLevels at the same index. Buying takes two presses of -6. The first sets confirming
 * so paint shows a dialog. The second, if GameCanvas.totalCredits covers the price, deducts it,
 * saves the cash and the rewritten flag string, and reloads the flags. -5 steps to the previous or
 * next picture depending on which bottom button has focus. resetState brings back the first
 * picture and fresh flags before the canvas is shown again.
 */
package app;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ShopCanvas extends Canvas
{
  private MenuCanvas owner;
  private boolean confirming = false;

  /**
   * The constructor turns this into the left edge of the button row. For example, with width 240
   * and 50 px buttons, buttonsX = 120 - 52 = 68, and button 1 starts at 68 + 52 = 120.
   */
  private int buttonsX = getWidth() / 2;
  /**
   * 0 or 1. With focus 0, -5 steps back a picture; with focus 1, it steps forward.
   */
  private int buttonFocus = 0;
  private int buttonCount = 2;
  /**
   * Picture index 0 to 9, wrapped by the -5 key. It also indexes flags and Resources.betLevels.
   */
  private int itemIndex = 0;
  private String[] flags;

  /**
   * Only one picture is held at a time. It stays null if its file fails to load.
   */
  private static Image picture;

  public ShopCanvas(MenuCanvas menu)
  {
    owner = menu;
    setFullScreenMode(true);
    loadPicture(0);
    // buttonsX becomes the left edge of the two-button row, so button 0 ends just left of centre.
    buttonsX = (buttonsX - Images.galleryButtons[0].getWidth() - 2);

    menu.saveData.loadSettings();

    flags = split(SaveData.settings, "~");
  }

  protected final void paint(Graphics graphics)
  {
    graphics.setFont(Resources.smallPlainFont);
    graphics.setColor(255, 255, 255);
    graphics.fillRect(0, 0, getWidth(), getHeight());
    graphics.drawImage(picture, getWidth() / 2, getHeight() / 2, 3);

    // "0" marks a picture that is still locked
    if (flags[itemIndex].equals("0"))
    {
      graphics.drawImage(Images.semiTrans, getWidth() / 2, getHeight() / 2, 3);
      graphics.drawImage(Images.lock, getWidth() / 2, getHeight() / 2, 3);
      graphics.setFont(Resources.mediumBoldFont);
      graphics.setColor(6710886);
      graphics.drawString("$ " + Resources.betLevels[itemIndex], getWidth() / 2, getHeight() / 2 + Images.lock.getHeight() / 2, 17);

      String title = "Babes Casino";

      if (title.length() > 0)
      {
        graphics.setFont(Resources.smallBoldFont);
        graphics.setColor(39372);
        graphics.fillRect(0, 0, getWidth(), Resources.mediumBoldFont.getHeight() + 2);
        graphics.setColor(255, 255, 255);
        graphics.setFont(Resources.mediumBoldFont);
        graphics.setColor(16777215);

        graphics.drawString(title, getWidth() / 2 - Resources.mediumBoldFont.stringWidth(title) / 2, 0, 20);
        graphics.setFont(Resources.smallPlainFont);
      }

      if (confirming)
      {
        // The dialog depends on whether the credits cover the price. For example, 300 credits
        // against a 500 price shows "No sufficient Cash!".
        if (GameCanvas.totalCredits >= Resources.betLevels[itemIndex])
        {
          drawDialog(graphics, "Are you sure?");
          // drawDialog has already drawn a Yes/No bar. This call refills that bar and so replaces
          // its labels.
          drawButtons(graphics, " Yes", "Back");
        }
        else
        {
          drawDialog(graphics, "No sufficient Cash!");
          drawButtons(graphics, " Ok", "Cancel");
        }
      }
      else
      {
        drawButtons(graphics, "Buy", "Back");
      }
    }
    else
    {
      // On an unlocked picture only "Back" is shown. The bar is still drawn because that label has
      // more than one character.
      drawButtons(graphics, "", "Back");
    }

    graphics.setFont(Resources.smallPlainFont);
  }

  private void drawButtons(Graphics graphics, String leftLabel, String rightLabel)
  {
    // A label of zero or one character counts as absent. The bar is drawn only when at least one
    // label is longer.
    if ((leftLabel.length() > 1) || (rightLabel.length() > 1))
    {
      graphics.setColor(39372);
      graphics.fillRect(0, getHeight() - (Images.galleryButtons[0].getHeight() + 2), getWidth(), Images.galleryButtons[0].getHeight() + 2);
      graphics.setColor(16777215);
      graphics.setFont(Resources.smallBoldFont);
      for (int i = 0; i < buttonCount; i++)
      {
        // Button i sits at buttonsX + i * (buttonWidth + 2), anchored BOTTOM|LEFT (36) just above
        // the bottom edge.
        graphics.drawImage(Images.galleryButtons[i], buttonsX + (i * 2 + Images.galleryButtons[0].getWidth() * i), getHeight() - 1, 36);

        graphics.setColor(16777215);
        if (i == buttonFocus)
        {
          graphics.drawRect(buttonsX + (i * 2 + Images.galleryButtons[0].getWidth() * i), getHeight() - Images.galleryButtons[i].getHeight() - 1, Images.galleryButtons[i].getWidth(), Images.galleryButtons[i].getHeight());
        }

      }

      graphics.setColor(16777215);
      graphics.setFont(Resources.smallBoldFont);
      if (leftLabel.length() > 1)
        graphics.drawString(leftLabel, 0, getHeight(), 36);
      if (rightLabel.length() > 1)
        graphics.drawString(rightLabel, getWidth(), getHeight(), 40);

      graphics.setFont(Resources.smallPlainFont);
    }
  }

  private void drawDialog(Graphics graphics, String message)
  {
    graphics.setColor(39372);
    // The box is three small-bold lines tall, starting one line above the vertical centre, so the
    // message drawn at the centre falls on its middle line.
    graphics.fillRoundRect(0, getHeight() / 2 - Resources.smallBoldFont.getHeight(), getWidth(), Resources.smallBoldFont.getHeight() * 3, 20, 20);
    graphics.setColor(52479);
    graphics.drawRoundRect(0, getHeight() / 2 - Resources.smallBoldFont.getHeight(), getWidth(), Resources.smallBoldFont.getHeight() * 3, 20, 20);

    graphics.setColor(16777215);
    graphics.setFont(Resources.smallBoldFont);
    graphics.drawString(message, getWidth() / 2 - Resources.smallBoldFont.stringWidth(message) / 2, getHeight() / 2, 20);

    graphics.setColor(255, 0, 0);

    graphics.setColor(16777215);
    drawButtons(graphics, " Yes", "No");
  }

  private static void loadPicture(int index)
  {
    // The old picture is released and gc requested before the next one is decoded, so both are not
    // held at once.
    picture = null;
    System.gc();
    try
    {
      picture = Image.createImage("/gallery/" + index + ".jpg");
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Called when the shop is shown again: it closes any dialog, returns to picture 0, rereads the
   * flags from storage and makes this canvas current.
   */
  public final void resetState()
  {
    confirming = false;
    itemIndex = 0;
    loadPicture(itemIndex);

    owner.saveData.loadSettings();
    flags = split(SaveData.settings, "~");
    StartMidlet.display.setCurrent(this);
  }

  protected final void keyPressed(int keyCode)
  {
    switch (keyCode)
    {
    case -6:
      // -6 does nothing on a picture that is already unlocked.
      if (flags[itemIndex].equals("0"))
      {
        if (!confirming)
        {
          confirming = true;
        }
        else if ((confirming) && (GameCanvas.totalCredits >= Resources.betLevels[itemIndex]))
        {
          // buy the picture and persist the unlocked flags
          confirming = false;

          GameCanvas.totalCredits -= Resources.betLevels[itemIndex];
          owner.saveData.saveCash(GameCanvas.totalCredits);

          flags[itemIndex] = "1";

          // The flags are rebuilt in the stored format with a trailing "~". For example, buying
          // picture 2 from the all-locked default saves "0~0~1~0~0~0~0~0~0~0~".
          String saved = "";
          for (int i = 0; i < flags.length; i++)
            saved = saved + flags[i] + "~";

          owner.saveData.saveSettings(saved);
          // The flags are reloaded from storage so they match what was saved.
          owner.saveData.loadSettings();
          flags = split(SaveData.settings, "~");
        }
        else if (confirming)
        {
          // A second press without enough credits only closes the dialog.
          confirming = false;
        } }
      break;
    case -4:
    case Canvas.KEY_NUM6:
      // The left and right keys move the focus between the two buttons, wrapping at each end.
      buttonFocus += 1;
      if (buttonFocus > buttonCount - 1)
        buttonFocus = 0;
      break;
    case -5:
      if (buttonFocus == 0)
      {
        itemIndex -= 1;
        if (itemIndex < 0)
          itemIndex = 9;
        loadPicture(itemIndex);
      }
      else if (buttonFocus == 1)
      {
        itemIndex += 1;
        if (itemIndex > 9)
          itemIndex = 0;
        loadPicture(itemIndex);
      }
      break;
    case -3:
    case Canvas.KEY_NUM4:
      buttonFocus -= 1;
      if (buttonFocus < 0)
        buttonFocus = (buttonCount - 1);
      break;
    case -7:
      // -7 first closes an open dialog. Otherwise it resets the focus and returns to the menu if
      // the gallery was opened from it, or else to the game with its options hidden.
      if (confirming)
      {
        confirming = false;
      }
      else
      {
        buttonFocus = 0;

        if (MenuCanvas.galleryOpened)
        {
          owner.show();
        }
        else
        {
          owner.game.showOptions = false;
          StartMidlet.display.setCurrent(owner.game);
        } } break;
    }
    repaint();
  }

  /**
   * Empty pieces are dropped and kept pieces are trimmed. Text after the last separator is kept
   * untrimmed. For example, "0~1~" gives {"0","1"}, and "a~~b" gives {"a","b"}.
   */
  private static String[] split(String text, String separator)
  {
    Vector parts = new Vector();
    int i = text.indexOf(separator);
    String part;
    while (i >= 0)
    {
      part = text.substring(0, i);
      if (!part.equals(""))
        parts.addElement(part.trim());
      text = text.substring(i + separator.length());
      i = text.indexOf(separator);
    }

    if (!text.equals(""))
      parts.addElement(text);

    String[] result = new String[parts.size()];
    if (parts.size() > 0)
    {
      for (int j = 0; j < parts.size(); j++)
        result[j] = ((String)parts.elementAt(j));
      return result;
    }
    return result;
  }
}
