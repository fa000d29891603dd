// Stand-in for the app builder's component runtime, written for the VIP screen: what a component
// is created in (the screen, or an arrangement on it).
package com.google.appinventor.components.runtime;

import android.view.View;

public interface ComponentContainer
{
  /** The screen that the container is on. */
  Form form();

  /** Shows a component's view in the container's layout. */
  void addChild(View child);
}
