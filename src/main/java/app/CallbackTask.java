/*
 * Timer task whose each run calls onTick on the target canvas.
 */
package app;

import java.util.TimerTask;

final class CallbackTask extends TimerTask
{
  private GameCanvas owner;

  public CallbackTask(GameCanvas creator, GameCanvas target)
  {
    owner = target;
  }

  public final void run()
  {
    owner.onTick();
  }
}
