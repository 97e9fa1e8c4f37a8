/*
 * Timer task that repaints the splash canvas on each run, which advances its frame counter.
 */
package app;

import java.util.TimerTask;

final class RepaintTask extends TimerTask
{
  private SplashCanvas canvas;

  public RepaintTask(SplashCanvas splash)
  {
    canvas = splash;
  }

  public final void run()
  {
    canvas.repaint();
  }
}
