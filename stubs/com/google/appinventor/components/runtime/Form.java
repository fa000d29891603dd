// Stand-in for the app builder's component runtime, written for the VIP screen: the Activity that
// a screen is. It lays the screen's components out top to bottom, builds the screen ($define),
// then fires its Initialize event.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import java.lang.reflect.Method;

public abstract class Form extends Activity implements Component, ComponentContainer, HandlesEventDispatching
{
  private static Form activeForm;

  private LinearLayout layout;
  private String appName;
  private String openScreenAnimation;
  private String closeScreenAnimation;
  private String aboutScreen;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    activeForm = this;
    layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    setContentView(layout);
    $define();
    EventDispatcher.dispatchEvent(this, "Initialize");
  }

  /** The screen created last. */
  public static Form getActiveForm()
  {
    return activeForm;
  }

  public abstract void $define();

  @Override
  public Form form()
  {
    return this;
  }

  @Override
  public void addChild(View child)
  {
    layout.addView(child);
  }

  /** Calls the component's Initialize(), where it has one. */
  public void callInitialize(Object component)
    throws Throwable
  {
    Method initialize;
    try
    {
      initialize = component.getClass().getMethod("Initialize");
    }
    catch (NoSuchMethodException noInitialize)
    {
      return;
    }
    initialize.invoke(component);
  }

  /** Back goes to the screen's BackPressed handler; without one, Android's Back closes the screen. */
  @Override
  public void onBackPressed()
  {
    if (!EventDispatcher.dispatchEvent(this, "BackPressed"))
      super.onBackPressed();
  }

  /** Starts the screen of that name, an Activity of this package. */
  public void openScreen(String screenName)
  {
    startActivity(new Intent().setClassName(this, getPackageName() + "." + screenName));
  }

  /** 1 left, 2 right, 3 centre. */
  public void AlignHorizontal(int alignment)
  {
    layout.setGravity(alignment == 3 ? Gravity.CENTER_HORIZONTAL : alignment == 2 ? Gravity.RIGHT : Gravity.LEFT);
  }

  public void AppName(String name)
  {
    appName = name;
  }

  public void OpenScreenAnimation(String animation)
  {
    // The animations are only stored here. App Inventor's Form plays them when screens open and
    // close.
    openScreenAnimation = animation;
  }

  public void CloseScreenAnimation(String animation)
  {
    closeScreenAnimation = animation;
  }

  public void StatusBarColor(int argb)
  {
    getWindow().setStatusBarColor(argb);
  }

  public void Title(String title)
  {
    setTitle(title);
  }

  public void TitleColor(int argb)
  {
    setTitleColor(argb);
  }

  public void AboutScreen(String text)
  {
    aboutScreen = text;
  }

  public String AboutScreen()
  {
    return aboutScreen;
  }
}
