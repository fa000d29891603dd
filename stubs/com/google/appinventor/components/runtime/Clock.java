// Stand-in for the app builder's component runtime, written for the VIP screen: a timer that, while
// enabled, fires Timer every TimerInterval milliseconds on the main thread.
package com.google.appinventor.components.runtime;

import android.os.Handler;

public class Clock implements Component
{
  private final Handler handler;
  private final Runnable tick = new Runnable()
  {
    @Override
    public void run()
    {
      handler.postDelayed(this, interval);
      EventDispatcher.dispatchEvent(Clock.this, "Timer");
    }
  };
  private int interval = 1000;
  /**
   * A new Clock here starts disabled, unlike App Inventor's Clock, whose timer is enabled by
   * default.
   */
  private boolean enabled;

  public Clock(ComponentContainer container)
  {
    handler = new Handler(container.form().getMainLooper());
  }

  public void TimerInterval(int milliseconds)
  {
    interval = milliseconds;
    TimerEnabled(enabled);
  }

  public int TimerInterval()
  {
    return interval;
  }

  /** Enabling starts a full interval from now. */
  public void TimerEnabled(boolean enable)
  {
    enabled = enable;
    handler.removeCallbacks(tick);
    if (enable)
      handler.postDelayed(tick, interval);
  }

  public boolean TimerEnabled()
  {
    return enabled;
  }
}
