/*
 * Checks the VIP screen as Robolectric starts it before each test: the properties set while it is
 * built, what Initialize loads, event delegation through EventDispatcher, the error alert, the
 * Back key, the Scheme procedures exposed as fields, and building the screen again in REPL mode.
 * Work that components post to the main looper, such as AdLoaded and clock ticks, runs only when a
 * test idles the looper. EventDispatcher's registrations and runtime's flags are static and
 * outlive a test. Tests that change them therefore undo the change in a finally block.
 */
package com.calsanix.freemaza0.Sub4Sub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.google.appinventor.components.runtime.AdMob;
import com.google.appinventor.components.runtime.Clock;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.HandlesEventDispatching;
import com.google.appinventor.components.runtime.WebViewer;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.youngandroid.runtime;
import gnu.lists.LList;
import gnu.mapping.Procedure;
import gnu.mapping.Symbol;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.standard.Scheme;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * What the screen does, each through VIP as Android (here Robolectric) starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class VIPTest
{
  /**
   * A fresh screen for each test. By the time start() returns, Form.onCreate has run $define and
   * fired Initialize.
   */
  private VIP vip;

  @Before
  public void start()
  {
    vip = Robolectric.buildActivity(VIP.class).setup().get();
  }

  private static void idle(Duration time)
  {
    // Runs main-looper tasks that fall due within the given time and advances Robolectric's clock
    // by that amount. Duration.ZERO runs only tasks already due, such as an AdLoaded that LoadAd
    // posted.
    shadowOf(Looper.getMainLooper()).idleFor(time);
  }

  private static AlertDialog latestAlert()
  {
    // RuntimeErrorAlert shows an AlertDialog, so the latest dialog is the latest error alert.
    return (AlertDialog) ShadowAlertDialog.getLatestDialog();
  }

  private static Object apply(Procedure procedure, LList args)
    throws Throwable
  {
    // Goes through Kawa's generic apply, so each procedure field is called with its arguments
    // given as a Scheme list, just as Scheme code would call it.
    return Scheme.apply.apply2(procedure, args);
  }

  @Test
  public void startBuildsTheScreenWithItsPropertiesAndComponents()
  {
    assertEquals("com.calsanix.freemaza0.Sub4Sub", vip.getPackageName());
    assertEquals("VIP Status Only", vip.getTitle().toString());
    // Form.TitleColor passes the ARGB value straight to setTitleColor, and StatusBarColor passes
    // it to the window.
    assertEquals(0xFFFF0000, vip.getTitleColor());
    assertEquals(0xE3D23030, vip.getWindow().getStatusBarColor());
    // Banners are added directly to the Form's vertical layout, so AdMob1's parent is the screen's
    // layout. In the Form, only AlignHorizontal(3) gives CENTER_HORIZONTAL.
    LinearLayout screen = (LinearLayout) vip.AdMob1.getParent();
    // The mask keeps only the horizontal part of the gravity, ignoring any vertical bits.
    assertEquals(Gravity.CENTER_HORIZONTAL, screen.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    assertSame(screen, vip.HorizontalArrangement1.getParent());
    assertEquals(Color.WHITE, ((ColorDrawable) vip.HorizontalArrangement1.getBackground()).getColor());
    // HorizontalArrangement turns only the size -2 into MATCH_PARENT, so both Width and Height
    // were set to -2.
    assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, vip.HorizontalArrangement1.getLayoutParams().width);
    assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, vip.HorizontalArrangement1.getLayoutParams().height);
    assertSame(vip.HorizontalArrangement1, vip.WebViewer1.getParent());
    assertEquals("YOUR_BANNER_AD_UNIT_ID", vip.AdMob1.AdUnitID());
    assertEquals("YOUR_BANNER_AD_UNIT_ID", vip.AdMob2.AdUnitID());
    assertEquals("YOUR_INTERSTITIAL_AD_UNIT_ID", vip.AdMobInterstitial1.AdUnitID());
    // Every minute, which everyMinuteTheClockLoadsAnInterstitial depends on.
    assertEquals(60000, vip.Clock1.TimerInterval());
  }

  @Test
  public void initializeLoadsThePageAndBothBannersAndStartsTheClock()
  {
    // Robolectric's WebView shadow records the URL passed to loadUrl, which both HomeUrl and
    // GoToUrl reach.
    assertEquals("http://portal.example/", shadowOf(vip.WebViewer1).getLastLoadedUrl());
    // AdMob's constructor hides the view, so VISIBLE here means the screen's own code showed both
    // banners.
    assertEquals(View.VISIBLE, vip.AdMob1.getVisibility());
    assertEquals(View.VISIBLE, vip.AdMob2.getVisibility());
    assertEquals("Ad for YOUR_BANNER_AD_UNIT_ID", vip.AdMob2.getText().toString());
    assertEquals("Sub4Sub For Special <!--", vip.AboutScreen());
    // A Clock starts with enabled false, so true means the screen enabled it.
    assertTrue(vip.Clock1.TimerEnabled());
  }

  @Test
  public void aLoadedBannerIsShownByItsOwnHandlerOnly()
  {
    // Both banners are hidden first. The only AdLoaded, posted for AdMob2, may then show only
    // AdMob2.
    vip.AdMob1.Visible(false);
    vip.AdMob2.Visible(false);
    vip.AdMob2.LoadAd();
    // Runs the AdLoaded dispatch that LoadAd posted.
    idle(Duration.ZERO);
    assertEquals(View.GONE, vip.AdMob1.getVisibility());
    assertEquals(View.VISIBLE, vip.AdMob2.getVisibility());
  }

  @Test
  public void everyMinuteTheClockLoadsAnInterstitial()
  {
    List<Object> loaded = new ArrayList<>();
    // Records each AdMobInterstitial1 AdLoaded that delegation delivers. The lambda returns the
    // result of add, which is true, so the event counts as handled.
    HandlesEventDispatching listener = (component, name, event, args) -> loaded.add(component);
    EventDispatcher.registerEventForDelegation(listener, "AdMobInterstitial1", "AdLoaded");
    try
    {
      // The first tick is due a full interval after the clock was enabled, so nothing fires at 59
      // s, and the tick comes when the 60th second passes.
      idle(Duration.ofSeconds(59));
      assertTrue(loaded.isEmpty());
      idle(Duration.ofSeconds(1));
      // The tick's Timer handler called LoadAd, whose AdLoaded post is due at once. It therefore
      // runs in the same idle.
      assertEquals(List.of(vip.AdMobInterstitial1), loaded);
      idle(Duration.ofSeconds(60));
      // The tick reposts itself before it dispatches, so another tick and another load come 60 s
      // later.
      assertEquals(2, loaded.size());
    }
    finally
    {
      EventDispatcher.unregisterEventForDelegation(listener, "AdMobInterstitial1", "AdLoaded");
    }
  }

  @Test
  public void backOpensTheChatScreenAndKeepsThisOne()
  {
    // The Form calls super.onBackPressed only when no delegate handles BackPressed. The screen
    // staying open shows that its handler took the event.
    vip.onBackPressed();
    // openScreen joins the package name and the screen name, so "chat" names the activity class
    // ending in .chat.
    assertEquals("com.calsanix.freemaza0.Sub4Sub.chat", shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
    assertFalse(vip.isFinishing());
  }

  @Test
  public void aFailingHandlerShowsTheErrorAlertAndTheEventIsNotHandled()
  {
    // A YailRuntimeError is titled with its type.
    vip.addToFormEnvironment(VIP.AD_MOB_INTERSTITIAL1, "not a component");
    // With AdMobInterstitial1 bound to a String, the Timer handler's LoadAd call makes
    // runtime.invoke fail with NoSuchMethodException on the String. That becomes a
    // YailRuntimeError typed "Unknown method". The screen must show the alert and report the event
    // as not handled.
    assertFalse(vip.dispatchEvent(vip.Clock1, "Clock1", "Timer", new Object[0]));
    assertEquals("Unknown method", shadowOf(latestAlert()).getTitle().toString());
    assertEquals("LoadAd is not a property or method of not a component", shadowOf(latestAlert()).getMessage().toString());
    // Any other throwable is a "Runtime Error".
    vip.addToFormEnvironment(VIP.CLOCK1_TIMER, new Procedure()
    {
      @Override
      public Object applyN(Object[] args)
      {
        throw new IllegalStateException("clock broke");
      }
    });
    // The handler procedure itself is replaced, so a plain Java exception reaches the screen's
    // dispatch and is reported with its own message.
    assertFalse(vip.dispatchEvent(vip.Clock1, "Clock1", "Timer", new Object[0]));
    assertEquals("Runtime Error", shadowOf(latestAlert()).getTitle().toString());
    assertEquals("clock broke", shadowOf(latestAlert()).getMessage().toString());
    // Its button ends the screen.
    assertEquals("End Application", latestAlert().getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
    // RuntimeErrorAlert's neutral button calls finish(). Idling runs anything the click posted
    // before the check.
    latestAlert().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
    idle(Duration.ZERO);
    assertTrue(vip.isFinishing());
  }

  @Test
  public void anEventUnderAnUnboundNameIsUnregistered()
  {
    Symbol ghost = misc.string$To$Symbol("Ghost");
    List<Object> delivered = new ArrayList<>();
    EventDispatcher.registerEventForDelegation(vip, "Ghost", "Timer");
    // Dispatched while nothing is bound to "Ghost". Ghost and a Ghost$Timer handler are bound only
    // afterwards.
    EventDispatcher.dispatchEvent(vip.Clock1, "Timer");
    vip.addToFormEnvironment(ghost, vip.Clock1);
    vip.addToFormEnvironment(misc.string$To$Symbol("Ghost$Timer"), new Procedure()
    {
      @Override
      public Object applyN(Object[] args)
      {
        return delivered.add(args);
      }
    });
    // Nothing is delivered even though Ghost and its handler are now bound. The first dispatch
    // must therefore have removed the Ghost registration.
    EventDispatcher.dispatchEvent(vip.Clock1, "Timer");
    assertTrue(delivered.isEmpty());
  }

  @Test
  public void sendErrorHandsTheTextToRetValManager()
  {
    // A symbol is passed on as its name, and null passes through as null. RetValManager logs each
    // under its tag, in order.
    vip.sendError(misc.string$To$Symbol("oops"));
    vip.sendError(null);
    List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("RetValManager");
    assertEquals("oops", sent.get(0).msg);
    assertEquals(null, sent.get(1).msg);
  }

  @Test
  public void environmentProceduresByName()
    throws Throwable
  {
    Symbol key = misc.string$To$Symbol("key");
    Symbol missing = misc.string$To$Symbol("missing");
    // Every form-environment procedure takes a Scheme list of arguments. lookup with one argument
    // gives #f for an unbound name, and with two it gives the second as the default.
    apply(vip.add$Mnto$Mnform$Mnenvironment, LList.list2(key, "value"));
    assertEquals("value", apply(vip.lookup$Mnin$Mnform$Mnenvironment, LList.list1(key)));
    assertEquals(Boolean.FALSE, apply(vip.lookup$Mnin$Mnform$Mnenvironment, LList.list1(missing)));
    assertEquals("default", apply(vip.lookup$Mnin$Mnform$Mnenvironment, LList.list2(missing, "default")));
    assertEquals(Boolean.TRUE, apply(vip.is$Mnbound$Mnin$Mnform$Mnenvironment, LList.list1(key)));
    assertEquals(Boolean.FALSE, apply(vip.is$Mnbound$Mnin$Mnform$Mnenvironment, LList.list1(missing)));
    // lookup-handler, given component and event names, returns the very procedure held in the
    // Clock1$Timer field.
    assertSame(vip.Clock1$Timer, apply(vip.lookup$Mnhandler, LList.list2("Clock1", "Timer")));
    // The name must be a Symbol. A String is rejected with an IllegalArgumentException whose
    // message starts with "argument 1 ".
    IllegalArgumentException rejected = assertThrows(IllegalArgumentException.class,
        () -> apply(vip.add$Mnto$Mnform$Mnenvironment, LList.list2("key", "value")));
    assertTrue(rejected.getMessage(), rejected.getMessage().startsWith("argument 1 "));
  }

  @Test
  public void queueingProceduresByName()
    throws Throwable
  {
    // The test reads the first entry of each list held in VIP's fields, which must be the entry
    // just added.
    apply(vip.add$Mnto$Mnevents, LList.list2(VIP.CLOCK1, VIP.TIMER));
    apply(vip.add$Mnto$Mncomponents, LList.list4(VIP.VIP_SCREEN, VIP.CLOCK1_TYPE, VIP.CLOCK1, Boolean.FALSE));
    apply(vip.add$Mnto$Mnglobal$Mnvars, LList.list2(key("count"), vip.lookup$Mnhandler));
    // An event entry is a pair of component name and event name, so cdr gives the event.
    assertEquals(VIP.TIMER, lists.cdr.apply1(lists.car.apply1(vip.events$Mnto$Mnregister)));
    // A component entry holds the container, type, name and a flag, so caddr gives the component's
    // name.
    assertEquals(VIP.CLOCK1, lists.caddr.apply1(lists.car.apply1(vip.components$Mnto$Mncreate)));
    // A global-variable entry starts with the variable's name.
    assertEquals(key("count"), lists.car.apply1(lists.car.apply1(vip.global$Mnvars$Mnto$Mncreate)));
  }

  private static Symbol key(String name)
  {
    return misc.string$To$Symbol(name);
  }

  @Test
  public void eventAndErrorProceduresByName()
    throws Throwable
  {
    vip.AdMob1.Visible(false);
    assertEquals(Boolean.TRUE, apply(vip.dispatchEvent, LList.list4(vip.AdMob1, "AdMob1", "AdLoaded", new Object[0])));
    assertEquals(View.VISIBLE, vip.AdMob1.getVisibility());
    apply(vip.process$Mnexception, LList.list1(new YailRuntimeError("bad block", "Bad block")));
    assertEquals("Bad block", shadowOf(latestAlert()).getTitle().toString());
    apply(vip.send$Mnerror, LList.list1("by name"));
    assertEquals("by name", ShadowLog.getLogsForTag("RetValManager").get(0).msg);
  }

  @Test
  public void symbolAppendGivesTheInternedSymbol()
    throws Throwable
  {
    // symbolAppend joins the names, "a" and "bc" to "abc", and interns the result, so it is the
    // same object that string->symbol gives.
    assertSame(key("abc"), VIP.symbolAppend(new Object[] { key("a"), key("bc") }));
  }

  @Test
  public void replBuildsTheScreenIntoTheCurrentForm()
    throws Throwable
  {
    // The title is changed first, so the check below proves that the REPL run set it again.
    vip.setTitle("before");
    // With the running screen's AdMob1 registration gone, the banner shown at the end can only be
    // shown through a registration made by the REPL run.
    EventDispatcher.unregisterEventForDelegation(vip, "AdMob1", "AdLoaded");
    // In REPL mode, the body of a new VIP builds into the form held here rather than into itself.
    runtime.$Stthis$Mnform$St = vip;
    runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.TRUE;
    // Made with new, this VIP never goes through onCreate, and it is used only for its run().
    VIP body = new VIP();
    try
    {
      body.run();
    }
    finally
    {
      // The flag is static, and other tests expect app mode.
      runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
    }
    assertEquals("VIP Status Only", vip.getTitle().toString());
    // The handler bound in the running form is the new VIP's procedure, not the running screen's.
    assertSame(body.Clock1$Timer, vip.lookupInFormEnvironment(VIP.CLOCK1_TIMER));
    AdMob banner = (AdMob) vip.lookupInFormEnvironment(VIP.AD_MOB1);
    // addComponentWithinRepl made a second banner in the same layout and bound it over AdMob1
    // rather than reusing the old one.
    assertNotSame(vip.AdMob1, banner);
    assertSame(vip.AdMob1.getParent(), banner.getParent());
    assertEquals("YOUR_BANNER_AD_UNIT_ID", banner.AdUnitID());
    WebViewer web = (WebViewer) vip.lookupInFormEnvironment(VIP.WEB_VIEWER1);
    // The container name is resolved through the form environment, so the web viewer went into the
    // arrangement the REPL run bound.
    assertSame(vip.lookupInFormEnvironment(VIP.HORIZONTAL_ARRANGEMENT1), web.getParent());
    assertEquals(60000, ((Clock) vip.lookupInFormEnvironment(VIP.CLOCK1)).TimerInterval());
    banner.LoadAd();
    idle(Duration.ZERO);
    assertEquals(View.VISIBLE, banner.getVisibility());
  }
}
