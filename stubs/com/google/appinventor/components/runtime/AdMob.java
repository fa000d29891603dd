// Stand-in for the ad network's banner component (the ad network is not rebuilt): a view that
// stays hidden until shown, shows a placeholder for its ad unit once LoadAd is called, and fires
// AdLoaded on the main thread.
package com.google.appinventor.components.runtime;

import android.os.Handler;
import android.widget.TextView;

public class AdMob extends TextView implements Component
{
  private final Handler handler;
  private String adUnitId;

  public AdMob(ComponentContainer container)
  {
    super(container.form());
    handler = new Handler(container.form().getMainLooper());
    setVisibility(GONE);
    container.addChild(this);
  }

  public void AdUnitID(String id)
  {
    adUnitId = id;
  }

  public String AdUnitID()
  {
    return adUnitId;
  }

  public void LoadAd()
  {
    setText("Ad for " + adUnitId);
    handler.post(() -> EventDispatcher.dispatchEvent(this, "AdLoaded"));
  }

  public void Visible(boolean visible)
  {
    setVisibility(visible ? VISIBLE : GONE);
  }
}
