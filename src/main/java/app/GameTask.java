/*
 * Timer task that, on each run, calls the menu canvas's onTick and then its refresh.
 */
package app;

import java.util.TimerTask;

final class GameTask extends TimerTask
{
  private MenuCanvas owner;

  public GameTask(MenuCanvas menu)
  {
    owner = menu;
  }

  public final void run()
  {
    owner.onTick();
    owner.refresh();
  }
}
