/*
 * Builds the VIP activity through Robolectric's full create, start and resume cycle and prints
 * what it shows: the title, the URL the web view last loaded, each banner's visibility and text,
 * and the clock's interval and enabled state. It asserts nothing, so it cannot fail on a changed
 * screen.
 */
package com.calsanix.freemaza0.Sub4Sub;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import com.google.appinventor.components.runtime.AdMob;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the VIP screen as Android would (under Robolectric) and prints what it shows. Run it with
 * mvn -q test -Dtest=LaunchVIP; the name keeps it out of the ordinary test run.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchVIP
{
  @Test
  public void launch()
  {
    VIP vip = Robolectric.buildActivity(VIP.class).setup().get();
    System.out.println("Screen " + vip.getPackageName() + ".VIP: \"" + vip.getTitle() + "\"");
    System.out.println("WebViewer1 (in HorizontalArrangement1) shows " + shadowOf(vip.WebViewer1).getLastLoadedUrl());
    System.out.println("AdMob1: " + describe(vip.AdMob1));
    System.out.println("AdMob2: " + describe(vip.AdMob2));
    System.out.println("Clock1: every " + vip.Clock1.TimerInterval() + " ms, enabled " + vip.Clock1.TimerEnabled());
  }

  private static String describe(AdMob banner)
  {
    // A banner's text stays empty until LoadAd sets it to "Ad for " plus its ad unit ID, so the
    // text also tells whether it was loaded.
    return (banner.getVisibility() == View.VISIBLE ? "shown, " : "hidden, ") + banner.getText();
  }
}
