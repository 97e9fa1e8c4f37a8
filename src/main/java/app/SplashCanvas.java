/*
 * Startup splash screen. The constructor loads the shared images, the logo and the MenuCanvas,
 * then schedules a RepaintTask 100 ms later and every 1000 ms after that. Each paint draws the
 * logo and a progress bar and advances frame. When frame reaches totalFrames, paint cancels the
 * timer and shows the menu instead of the logo.
 */
package app;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas
{
  public StartMidlet midlet;
  private MenuCanvas menu;
  private Image logo;
  private Timer timer;
  private int frame = 0;
  private int totalFrames = 4;

  public SplashCanvas(StartMidlet startMidlet)
  {
    midlet = startMidlet;

    setFullScreenMode(true);
    new Images();
    try
    {
      logo = Image.createImage("/logo.png"); } catch (IOException e) {
      e.printStackTrace();
    }
    menu = new MenuCanvas(this);

    // timer is always null here, so the repaint task is scheduled once per splash.
    if (timer == null)
    {
      timer = new Timer();
      timer.schedule(new RepaintTask(this), 100L, 1000L);
    }
  }

  public final void paint(Graphics graphics)
  {
    graphics.setColor(255, 255, 255);
    graphics.fillRect(0, 0, getWidth(), getHeight());

    if ((frame >= 0) && (frame < totalFrames)) {
      graphics.drawImage(logo, getWidth() / 2, getHeight() / 2, 3);
    }
    else
    {
      // splash finished: stop the timer and go to the menu
      if (timer != null)
      {
        timer.cancel();
        timer = null;
      }
      menu.show();
    }

    // progress bar
    int progressWidth = (getWidth() - 20 - 20) / totalFrames * frame;

    graphics.setColor(3182791);
    graphics.drawRect(20, getHeight() - 20, getWidth() - 20 - 20, 15);

    graphics.setColor(13408512);
    graphics.fillRect(21, getHeight() - 19, progressWidth, 14);
    // Counts every paint, including repaints not caused by the timer, so extra repaints shorten
    // the splash.
    frame += 1;
  }

  public final void keyPressed(int keyCode)
  {
  }
}
