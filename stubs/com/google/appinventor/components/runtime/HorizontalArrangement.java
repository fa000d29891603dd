// Stand-in for the app builder's component runtime, written for the VIP screen: a container that
// lays its components out side by side.
package com.google.appinventor.components.runtime;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class HorizontalArrangement extends LinearLayout implements Component, ComponentContainer
{
  private final Form form;

  public HorizontalArrangement(ComponentContainer container)
  {
    super(container.form());
    form = container.form();
    setOrientation(HORIZONTAL);
    container.addChild(this);
  }

  @Override
  public Form form()
  {
    return form;
  }

  @Override
  public void addChild(View child)
  {
    addView(child);
  }

  public void BackgroundColor(int argb)
  {
    setBackgroundColor(argb);
  }

  public void Width(int width)
  {
    ViewGroup.LayoutParams params = getLayoutParams();
    params.width = layoutSize(width);
    setLayoutParams(params);
  }

  public void Height(int height)
  {
    ViewGroup.LayoutParams params = getLayoutParams();
    params.height = layoutSize(height);
    setLayoutParams(params);
  }

  /** -2 fills the parent, -1 sizes to the content, anything else is pixels. */
  private static int layoutSize(int size)
  {
    // App Inventor also reads sizes of -1000 and below as a percentage of the screen width. This
    // stub passes them on as pixels.
    return size == -2 ? ViewGroup.LayoutParams.MATCH_PARENT : size == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : size;
  }
}
