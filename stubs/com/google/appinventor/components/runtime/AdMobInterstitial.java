// Stand-in for the ad network's interstitial component (the ad network is not rebuilt): LoadAd
// fires AdLoaded on the main thread for its ad unit.
package com.google.appinventor.components.runtime;

import android.os.Handler;

public class AdMobInterstitial implements Component
{
  private final Handler handler;
  private String adUnitId;

  public AdMobInterstitial(ComponentContainer container)
  {
    handler = new Handler(container.form().getMainLooper());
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
    handler.post(() -> EventDispatcher.dispatchEvent(this, "AdLoaded"));
  }
}
