// Stand-in for the app builder's component runtime, written for the VIP screen: a web page view.
package com.google.appinventor.components.runtime;

import android.webkit.WebView;

public class WebViewer extends WebView implements Component
{
  public WebViewer(ComponentContainer container)
  {
    super(container.form());
    container.addChild(this);
  }

  public void HomeUrl(String url)
  {
    GoToUrl(url);
  }

  public void GoToUrl(String url)
  {
    loadUrl(url);
  }
}
