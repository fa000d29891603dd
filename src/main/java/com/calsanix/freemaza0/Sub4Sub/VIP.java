/*
 * Builds one screen of a Kawa-based component app. The static block interns the symbols and
 * constants used as property names and values. run() records the screen's properties, event
 * handlers and components, and $define() turns those records into live objects. Outside the REPL,
 * run() only queues work on cons lists, which $define() drains in a fixed order: events, global
 * variables, deferred property promises, component construction, property thunks, then each
 * component's Initialize. Handlers live in form$Mnenvironment under names such as Clock1$Timer,
 * where dispatchEvent() finds them, and VIPFrame routes every ModuleMethod selector back to a
 * method of this class.
 */
package com.calsanix.freemaza0.Sub4Sub;

import com.google.appinventor.components.runtime.AdMob;
import com.google.appinventor.components.runtime.AdMobInterstitial;
import com.google.appinventor.components.runtime.Clock;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HandlesEventDispatching;
import com.google.appinventor.components.runtime.HorizontalArrangement;
import com.google.appinventor.components.runtime.WebViewer;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.RetValManager;
import com.google.appinventor.components.runtime.util.RuntimeErrorAlert;
import com.google.youngandroid.runtime;

import gnu.expr.Language;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.Format;
import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.Consumer;
import gnu.lists.FString;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.lists.PairWithPosition;
import gnu.lists.VoidConsumer;
import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.math.IntNum;

import kawa.lang.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.strings;
import kawa.standard.Scheme;

/**
 * Implements Runnable so that $define() can call run() to execute the screen body with its output
 * discarded. The static VIP field holds the instance only once $define() has finished run().
 */
public class VIP extends Form implements Runnable {
  /**
   * Each VIP constructor reassigns these static thunks, so they point at the frame of the most
   * recently built screen. Each ReplInit/Init pair wraps the two setter variants of one component.
   */
  static ModuleMethod nullValueThunk
    = null;
  static ModuleMethod setFormPropertiesThunk
    = null;
  static ModuleMethod adMob1ReplInitThunk
    = null;
  static ModuleMethod adMob1InitThunk
    = null;
  static ModuleMethod horizontalArrangement1ReplInitThunk
    = null;
  static ModuleMethod horizontalArrangement1InitThunk
    = null;
  static ModuleMethod webViewer1ReplInitThunk
    = null;
  static ModuleMethod webViewer1InitThunk
    = null;
  static ModuleMethod adMob2ReplInitThunk
    = null;
  static ModuleMethod adMob2InitThunk
    = null;
  static ModuleMethod clock1ReplInitThunk
    = null;
  static ModuleMethod clock1InitThunk
    = null;
  static ModuleMethod adMobInterstitial1ReplInitThunk
    = null;
  static ModuleMethod adMobInterstitial1InitThunk
    = null;
  public Symbol form$Mnname$Mnsymbol;
  static public VIP VIP;
  /**
   * Maps names to the screen, its components and its handlers. It is created in run() and read by
   * dispatchEvent(), lookupHandler() and the container lookup in $define().
   */
  public Environment form$Mnenvironment;
  /**
   * Holds the values produced by global-variable thunks in $define(). Only *the-null-value* is
   * added here, bound to the result of nullValue().
   */
  public Environment global$Mnvar$Mnenvironment;
  /**
   * Each entry is a four-element list (container symbol, type string, component symbol, init
   * thunk). Entries are consed on the front, so the list is newest first until $define() reverses
   * it.
   */
  public LList components$Mnto$Mncreate;
  /**
   * Pairs of (component symbol . event symbol), newest first. $define() registers them in that
   * order without reversing.
   */
  public LList events$Mnto$Mnregister;
  /**
   * Two-element lists of (name, value thunk), newest first until $define() reverses them.
   */
  public LList global$Mnvars$Mnto$Mncreate;
  /**
   * Promises that $define() forces in registration order. Outside the REPL this holds the promise
   * that applies the screen properties.
   */
  public LList form$Mndo$Mnafter$Mncreation;
  public Boolean $Stdebug$Mnform$St;
  /**
   * Component fields stay null until $define() stores the created objects through SlotSet by field
   * name. Each field name must therefore equal its component symbol (AdMob1, Clock1 and so on).
   */
  public AdMob AdMob1;
  public HorizontalArrangement HorizontalArrangement1;
  public WebViewer WebViewer1;
  public AdMob AdMob2;
  public Clock Clock1;
  public AdMobInterstitial AdMobInterstitial1;
  /**
   * Property, component and event names are held as symbols because the runtime setters and the
   * form environment are keyed by symbol.
   */
  static final SimpleSymbol VIP_SCREEN;
  static final SimpleSymbol GET_MESSAGE;
  static final SimpleSymbol THE_NULL_VALUE;
  static final SimpleSymbol ALIGN_HORIZONTAL;
  static final IntNum ALIGN_HORIZONTAL_VALUE;
  static final SimpleSymbol NUMBER_TYPE;
  static final SimpleSymbol APP_NAME;
  static final SimpleSymbol TEXT_TYPE;
  static final SimpleSymbol CLOSE_SCREEN_ANIMATION;
  static final SimpleSymbol OPEN_SCREEN_ANIMATION;
  static final SimpleSymbol STATUS_BAR_COLOR;
  static final IntNum STATUS_BAR_COLOR_VALUE;
  static final SimpleSymbol TITLE;
  static final SimpleSymbol TITLE_COLOR;
  static final IntNum TITLE_COLOR_VALUE;
  static final SimpleSymbol WEB_VIEWER1;
  static final SimpleSymbol GO_TO_URL;
  /**
   * Argument type list for GoToUrl: one text argument, matching the single URL string passed in
   * VIP$Initialize.
   */
  static final PairWithPosition GO_TO_URL_ARG_TYPES;
  static final SimpleSymbol AD_MOB1;
  static final SimpleSymbol LOAD_AD;
  static final SimpleSymbol AD_MOB2;
  static final SimpleSymbol ABOUT_SCREEN;
  static final SimpleSymbol CLOCK1;
  static final SimpleSymbol TIMER_ENABLED;
  static final SimpleSymbol BOOLEAN_TYPE;
  static final SimpleSymbol VIP_INITIALIZE;
  static final SimpleSymbol INITIALIZE;
  /**
   * Type list for the single text argument that VIP$BackPressed passes to open another screen.
   */
  static final PairWithPosition OPEN_SCREEN_ARG_TYPES;
  static final SimpleSymbol VIP_BACK_PRESSED;
  static final SimpleSymbol BACK_PRESSED;
  /**
   * Fully qualified class names as FStrings. The REPL variants go to addComponentWithinRepl; the
   * others go into the component descriptors that $define() instantiates with Invoke.make.
   */
  static final FString AD_MOB1_TYPE_REPL;
  static final SimpleSymbol AD_UNIT_ID;
  static final FString AD_MOB1_TYPE;
  static final SimpleSymbol VISIBLE;
  static final SimpleSymbol AD_MOB1_AD_LOADED;
  static final SimpleSymbol AD_LOADED;
  static final FString HORIZONTAL_ARRANGEMENT1_TYPE_REPL;
  static final SimpleSymbol HORIZONTAL_ARRANGEMENT1;
  static final SimpleSymbol BACKGROUND_COLOR;
  static final IntNum BACKGROUND_COLOR_VALUE;
  static final SimpleSymbol HEIGHT;
  static final IntNum FILL_PARENT;
  static final SimpleSymbol WIDTH;
  static final FString HORIZONTAL_ARRANGEMENT1_TYPE;
  static final FString WEB_VIEWER1_TYPE_REPL;
  static final SimpleSymbol HOME_URL;
  static final FString WEB_VIEWER1_TYPE;
  static final FString AD_MOB2_TYPE_REPL;
  static final FString AD_MOB2_TYPE;
  static final SimpleSymbol AD_MOB2_AD_LOADED;
  static final FString CLOCK1_TYPE_REPL;
  static final SimpleSymbol TIMER_INTERVAL;
  static final IntNum TIMER_INTERVAL_VALUE;
  static final FString CLOCK1_TYPE;
  static final SimpleSymbol AD_MOB_INTERSTITIAL1;
  static final SimpleSymbol CLOCK1_TIMER;
  static final SimpleSymbol TIMER;
  static final FString AD_MOB_INTERSTITIAL1_TYPE_REPL;
  static final FString AD_MOB_INTERSTITIAL1_TYPE;
  static final SimpleSymbol ANDROID_LOG_FORM;
  static final SimpleSymbol ADD_TO_FORM_ENVIRONMENT;
  static final SimpleSymbol LOOKUP_IN_FORM_ENVIRONMENT;
  static final SimpleSymbol IS_BOUND_IN_FORM_ENVIRONMENT;
  static final SimpleSymbol ADD_TO_GLOBAL_VAR_ENVIRONMENT;
  static final SimpleSymbol ADD_TO_EVENTS;
  static final SimpleSymbol ADD_TO_COMPONENTS;
  static final SimpleSymbol ADD_TO_GLOBAL_VARS;
  static final SimpleSymbol ADD_TO_FORM_DO_AFTER_CREATION;
  static final SimpleSymbol SEND_ERROR;
  static final SimpleSymbol DISPATCH_EVENT;
  static final SimpleSymbol LOOKUP_HANDLER;
  /**
   * Each ModuleMethod wraps one method with a selector number, and VIPFrame's switch statements
   * map that number back to the method.
   */
  public final ModuleMethod android$Mnlog$Mnform;
  public final ModuleMethod add$Mnto$Mnform$Mnenvironment;
  public final ModuleMethod lookup$Mnin$Mnform$Mnenvironment;
  public final ModuleMethod is$Mnbound$Mnin$Mnform$Mnenvironment;
  public final ModuleMethod add$Mnto$Mnglobal$Mnvar$Mnenvironment;
  public final ModuleMethod add$Mnto$Mnevents;
  public final ModuleMethod add$Mnto$Mncomponents;
  public final ModuleMethod add$Mnto$Mnglobal$Mnvars;
  public final ModuleMethod add$Mnto$Mnform$Mndo$Mnafter$Mncreation;
  public final ModuleMethod send$Mnerror;
  public final ModuleMethod process$Mnexception;
  public final ModuleMethod dispatchEvent;
  public final ModuleMethod lookup$Mnhandler;
  public final ModuleMethod $define;
  public final ModuleMethod VIP$Initialize;
  public final ModuleMethod VIP$BackPressed;
  public final ModuleMethod AdMob1$AdLoaded;
  public final ModuleMethod AdMob2$AdLoaded;
  public final ModuleMethod Clock1$Timer;

  static
  {
    try
    {
      // readResolve returns the canonical symbol for each name, so these constants are the same
      // objects as symbols the runtime interns for identical names.
      LOOKUP_HANDLER = (SimpleSymbol) new SimpleSymbol("lookup-handler").readResolve();
      DISPATCH_EVENT = (SimpleSymbol) new SimpleSymbol("dispatchEvent").readResolve();
      SEND_ERROR = (SimpleSymbol) new SimpleSymbol("send-error").readResolve();
      ADD_TO_FORM_DO_AFTER_CREATION = (SimpleSymbol) new SimpleSymbol("add-to-form-do-after-creation").readResolve();
      ADD_TO_GLOBAL_VARS = (SimpleSymbol) new SimpleSymbol("add-to-global-vars").readResolve();
      ADD_TO_COMPONENTS = (SimpleSymbol) new SimpleSymbol("add-to-components").readResolve();
      ADD_TO_EVENTS = (SimpleSymbol) new SimpleSymbol("add-to-events").readResolve();
      ADD_TO_GLOBAL_VAR_ENVIRONMENT = (SimpleSymbol) new SimpleSymbol("add-to-global-var-environment").readResolve();
      IS_BOUND_IN_FORM_ENVIRONMENT = (SimpleSymbol) new SimpleSymbol("is-bound-in-form-environment").readResolve();
      LOOKUP_IN_FORM_ENVIRONMENT = (SimpleSymbol) new SimpleSymbol("lookup-in-form-environment").readResolve();
      ADD_TO_FORM_ENVIRONMENT = (SimpleSymbol) new SimpleSymbol("add-to-form-environment").readResolve();
      ANDROID_LOG_FORM = (SimpleSymbol) new SimpleSymbol("android-log-form").readResolve();
      AD_MOB_INTERSTITIAL1_TYPE = new FString("com.google.appinventor.components.runtime.AdMobInterstitial");
      AD_MOB_INTERSTITIAL1_TYPE_REPL = new FString("com.google.appinventor.components.runtime.AdMobInterstitial");
      TIMER = (SimpleSymbol) new SimpleSymbol("Timer").readResolve();
      CLOCK1_TIMER = (SimpleSymbol) new SimpleSymbol("Clock1$Timer").readResolve();
      AD_MOB_INTERSTITIAL1 = (SimpleSymbol) new SimpleSymbol("AdMobInterstitial1").readResolve();
      CLOCK1_TYPE = new FString("com.google.appinventor.components.runtime.Clock");
      // Clock TimerInterval is in milliseconds, so 60000 makes Clock1 fire once a minute once it
      // is enabled.
      TIMER_INTERVAL_VALUE = IntNum.make(60000);
      TIMER_INTERVAL = (SimpleSymbol) new SimpleSymbol("TimerInterval").readResolve();
      CLOCK1_TYPE_REPL = new FString("com.google.appinventor.components.runtime.Clock");
      AD_MOB2_AD_LOADED = (SimpleSymbol) new SimpleSymbol("AdMob2$AdLoaded").readResolve();
      AD_MOB2_TYPE = new FString("com.google.appinventor.components.runtime.AdMob");
      AD_MOB2_TYPE_REPL = new FString("com.google.appinventor.components.runtime.AdMob");
      WEB_VIEWER1_TYPE = new FString("com.google.appinventor.components.runtime.WebViewer");
      HOME_URL = (SimpleSymbol) new SimpleSymbol("HomeUrl").readResolve();
      WEB_VIEWER1_TYPE_REPL = new FString("com.google.appinventor.components.runtime.WebViewer");
      HORIZONTAL_ARRANGEMENT1_TYPE = new FString("com.google.appinventor.components.runtime.HorizontalArrangement");
      WIDTH = (SimpleSymbol) new SimpleSymbol("Width").readResolve();
      FILL_PARENT = IntNum.make(-2);
      HEIGHT = (SimpleSymbol) new SimpleSymbol("Height").readResolve();
      // A two-word IntNum with a zero upper word is never negative. The low word -1 reads as the
      // unsigned 4294967295, not as -1, and the same holds for the other two colour values.
      int[] backgroundColorWords = new int[2];
      backgroundColorWords[0] = -1;
      BACKGROUND_COLOR_VALUE = IntNum.make(backgroundColorWords);
      BACKGROUND_COLOR = (SimpleSymbol) new SimpleSymbol("BackgroundColor").readResolve();
      HORIZONTAL_ARRANGEMENT1 = (SimpleSymbol) new SimpleSymbol("HorizontalArrangement1").readResolve();
      HORIZONTAL_ARRANGEMENT1_TYPE_REPL = new FString("com.google.appinventor.components.runtime.HorizontalArrangement");
      AD_LOADED = (SimpleSymbol) new SimpleSymbol("AdLoaded").readResolve();
      AD_MOB1_AD_LOADED = (SimpleSymbol) new SimpleSymbol("AdMob1$AdLoaded").readResolve();
      VISIBLE = (SimpleSymbol) new SimpleSymbol("Visible").readResolve();
      AD_MOB1_TYPE = new FString("com.google.appinventor.components.runtime.AdMob");
      AD_UNIT_ID = (SimpleSymbol) new SimpleSymbol("AdUnitID").readResolve();
      AD_MOB1_TYPE_REPL = new FString("com.google.appinventor.components.runtime.AdMob");
      BACK_PRESSED = (SimpleSymbol) new SimpleSymbol("BackPressed").readResolve();
      VIP_BACK_PRESSED = (SimpleSymbol) new SimpleSymbol("VIP$BackPressed").readResolve();
      TEXT_TYPE = (SimpleSymbol) new SimpleSymbol("text").readResolve();
      OPEN_SCREEN_ARG_TYPES = PairWithPosition.make(TEXT_TYPE, LList.Empty,
          "/tmp/1521700218996_0.18786745357101076-0/youngandroidproject/../src/com/calsanix/freemaza0/Sub4Sub/VIP.yail",
          90187);
      INITIALIZE = (SimpleSymbol) new SimpleSymbol("Initialize").readResolve();
      VIP_INITIALIZE = (SimpleSymbol) new SimpleSymbol("VIP$Initialize").readResolve();
      BOOLEAN_TYPE = (SimpleSymbol) new SimpleSymbol("boolean").readResolve();
      TIMER_ENABLED = (SimpleSymbol) new SimpleSymbol("TimerEnabled").readResolve();
      CLOCK1 = (SimpleSymbol) new SimpleSymbol("Clock1").readResolve();
      ABOUT_SCREEN = (SimpleSymbol) new SimpleSymbol("AboutScreen").readResolve();
      AD_MOB2 = (SimpleSymbol) new SimpleSymbol("AdMob2").readResolve();
      LOAD_AD = (SimpleSymbol) new SimpleSymbol("LoadAd").readResolve();
      AD_MOB1 = (SimpleSymbol) new SimpleSymbol("AdMob1").readResolve();
      GO_TO_URL_ARG_TYPES = PairWithPosition.make(TEXT_TYPE, LList.Empty,
          "/tmp/1521700218996_0.18786745357101076-0/youngandroidproject/../src/com/calsanix/freemaza0/Sub4Sub/VIP.yail",
          82014);
      GO_TO_URL = (SimpleSymbol) new SimpleSymbol("GoToUrl").readResolve();
      WEB_VIEWER1 = (SimpleSymbol) new SimpleSymbol("WebViewer1").readResolve();
      int[] titleColorWords = new int[2];
      titleColorWords[0] = -65536;
      TITLE_COLOR_VALUE = IntNum.make(titleColorWords);
      TITLE_COLOR = (SimpleSymbol) new SimpleSymbol("TitleColor").readResolve();
      TITLE = (SimpleSymbol) new SimpleSymbol("Title").readResolve();
      int[] statusBarColorWords = new int[2];
      statusBarColorWords[0] = -472764368;
      STATUS_BAR_COLOR_VALUE = IntNum.make(statusBarColorWords);
      STATUS_BAR_COLOR = (SimpleSymbol) new SimpleSymbol("StatusBarColor").readResolve();
      OPEN_SCREEN_ANIMATION = (SimpleSymbol) new SimpleSymbol("OpenScreenAnimation").readResolve();
      CLOSE_SCREEN_ANIMATION = (SimpleSymbol) new SimpleSymbol("CloseScreenAnimation").readResolve();
      APP_NAME = (SimpleSymbol) new SimpleSymbol("AppName").readResolve();
      NUMBER_TYPE = (SimpleSymbol) new SimpleSymbol("number").readResolve();
      ALIGN_HORIZONTAL_VALUE = IntNum.make(3);
      ALIGN_HORIZONTAL = (SimpleSymbol) new SimpleSymbol("AlignHorizontal").readResolve();
      THE_NULL_VALUE = (SimpleSymbol) new SimpleSymbol("*the-null-value*").readResolve();
      GET_MESSAGE = (SimpleSymbol) new SimpleSymbol("getMessage").readResolve();
      VIP_SCREEN = (SimpleSymbol) new SimpleSymbol("VIP").readResolve();
    }
    catch (Throwable thrown)
    {
      // Any failure while building these constants is rethrown unchecked, which makes
      // initialization of the class fail.
      throw rethrow(thrown);
    }
  }

  public VIP()
  {
    // Registers this module instance with Kawa before its procedures are built.
    ModuleInfo.register(this);
    // Every ModuleMethod shares one frame whose screen field points back here, so VIPFrame can
    // reach instance methods such as dispatchEvent.
    VIPFrame frame = new VIPFrame();
    frame.screen = this;
    // The last constructor argument is Kawa's argument-count spec and must agree with the VIPFrame
    // matchN methods that accept the selector. For example, selector 3
    // (lookup-in-form-environment) is handled by both match1 and match2.
    this.android$Mnlog$Mnform = new ModuleMethod(frame, 1, ANDROID_LOG_FORM, 4097);
    this.add$Mnto$Mnform$Mnenvironment = new ModuleMethod(frame, 2, ADD_TO_FORM_ENVIRONMENT, 8194);
    this.lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 3, LOOKUP_IN_FORM_ENVIRONMENT, 8193);
    this.is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 5, IS_BOUND_IN_FORM_ENVIRONMENT, 4097);
    this.add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod(frame, 6, ADD_TO_GLOBAL_VAR_ENVIRONMENT, 8194);
    this.add$Mnto$Mnevents = new ModuleMethod(frame, 7, ADD_TO_EVENTS, 8194);
    this.add$Mnto$Mncomponents = new ModuleMethod(frame, 8, ADD_TO_COMPONENTS, 16388);
    this.add$Mnto$Mnglobal$Mnvars = new ModuleMethod(frame, 9, ADD_TO_GLOBAL_VARS, 8194);
    this.add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod(frame, 10, ADD_TO_FORM_DO_AFTER_CREATION, 4097);
    this.send$Mnerror = new ModuleMethod(frame, 11, SEND_ERROR, 4097);
    this.process$Mnexception = new ModuleMethod(frame, 12, "process-exception", 4097);
    this.dispatchEvent = new ModuleMethod(frame, 13, DISPATCH_EVENT, 16388);
    this.lookup$Mnhandler = new ModuleMethod(frame, 14, LOOKUP_HANDLER, 8194);
    // Selectors 15 through 34 take no arguments and are handled by match0 and apply0.
    nullValueThunk = new ModuleMethod(frame, 15, null, 0);
    nullValueThunk.setProperty("source-location", "/tmp/runtime5134985624607294732.scm:552");
    this.$define = new ModuleMethod(frame, 16, "$define", 0);
    setFormPropertiesThunk = new ModuleMethod(frame, 17, null, 0);
    this.VIP$Initialize = new ModuleMethod(frame, 18, VIP_INITIALIZE, 0);
    this.VIP$BackPressed = new ModuleMethod(frame, 19, VIP_BACK_PRESSED, 0);
    adMob1ReplInitThunk = new ModuleMethod(frame, 20, null, 0);
    adMob1InitThunk = new ModuleMethod(frame, 21, null, 0);
    this.AdMob1$AdLoaded = new ModuleMethod(frame, 22, AD_MOB1_AD_LOADED, 0);
    horizontalArrangement1ReplInitThunk = new ModuleMethod(frame, 23, null, 0);
    horizontalArrangement1InitThunk = new ModuleMethod(frame, 24, null, 0);
    webViewer1ReplInitThunk = new ModuleMethod(frame, 25, null, 0);
    webViewer1InitThunk = new ModuleMethod(frame, 26, null, 0);
    adMob2ReplInitThunk = new ModuleMethod(frame, 27, null, 0);
    adMob2InitThunk = new ModuleMethod(frame, 28, null, 0);
    this.AdMob2$AdLoaded = new ModuleMethod(frame, 29, AD_MOB2_AD_LOADED, 0);
    clock1ReplInitThunk = new ModuleMethod(frame, 30, null, 0);
    clock1InitThunk = new ModuleMethod(frame, 31, null, 0);
    this.Clock1$Timer = new ModuleMethod(frame, 32, CLOCK1_TIMER, 0);
    adMobInterstitial1ReplInitThunk = new ModuleMethod(frame, 33, null, 0);
    adMobInterstitial1InitThunk = new ModuleMethod(frame, 34, null, 0);
  }

  /**
   * The one-argument form defaults to Boolean.FALSE, so lookupHandler() yields Boolean.FALSE
   * rather than null when no handler is bound.
   */
  public Object lookupInFormEnvironment(Symbol name)
  {
    return lookupInFormEnvironment(name, Boolean.FALSE);
  }

  @Override
  public void run()
  {
    // The screen body runs with VoidConsumer as its output sink. runCleanup then receives the
    // saved consumer and whatever was caught, or null, so the context is restored whether or not
    // run(CallContext) threw.
    CallContext callContext = CallContext.getInstance();
    Consumer savedConsumer = callContext.consumer;
    callContext.consumer = VoidConsumer.instance;
    Throwable thrown = null;
    try
    {
      run(callContext);
    }
    catch (Throwable caught)
    {
      thrown = caught;
    }
    ModuleBody.runCleanup(callContext, thrown, savedConsumer);
  }

  public final void run(CallContext callContext)
    throws Throwable
  {
    Consumer consumer = callContext.consumer;
    // Runs the runtime module body so its globals, including the REPL flag tested below, are set
    // before this body reads them.
    runtime.$instance.run();
    this.$Stdebug$Mnform$St = Boolean.FALSE;
    // Both environments are named after the screen symbol, and the global one gets a suffix: VIP
    // gives VIP-global-vars.
    this.form$Mnenvironment = Environment.make(misc.symbol$To$String(VIP_SCREEN));
    FString globalVarsName = strings.stringAppend(misc.symbol$To$String(VIP_SCREEN), "-global-vars");
    this.global$Mnvar$Mnenvironment = Environment.make(globalVarsName == null ? null : globalVarsName.toString());
    // The static VIP stays null until $define() assigns it after run() returns.
    VIP = null;
    this.form$Mnname$Mnsymbol = VIP_SCREEN;
    // Resetting all four queues means a repeated run() starts from empty lists instead of
    // appending to earlier registrations.
    this.events$Mnto$Mnregister = LList.Empty;
    this.components$Mnto$Mncreate = LList.Empty;
    this.global$Mnvars$Mnto$Mncreate = LList.Empty;
    this.form$Mndo$Mnafter$Mncreation = LList.Empty;
    runtime.$instance.run();
    // In the REPL, properties, handlers and components are applied at once; otherwise they are queued for $define.
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
    {
      runtime.setAndCoerceProperty$Ex(VIP_SCREEN, ALIGN_HORIZONTAL, ALIGN_HORIZONTAL_VALUE, NUMBER_TYPE);
      runtime.setAndCoerceProperty$Ex(VIP_SCREEN, APP_NAME, "Sub4Sub", TEXT_TYPE);
      runtime.setAndCoerceProperty$Ex(VIP_SCREEN, CLOSE_SCREEN_ANIMATION, "slidehorizontal", TEXT_TYPE);
      runtime.setAndCoerceProperty$Ex(VIP_SCREEN, OPEN_SCREEN_ANIMATION, "slidevertical", TEXT_TYPE);
      runtime.setAndCoerceProperty$Ex(VIP_SCREEN, STATUS_BAR_COLOR, STATUS_BAR_COLOR_VALUE, NUMBER_TYPE);
      runtime.setAndCoerceProperty$Ex(VIP_SCREEN, TITLE, "VIP Status Only", TEXT_TYPE);
      // Only the last setter's result is written to the consumer. When reached through run(), that
      // consumer is VoidConsumer, so the value is dropped.
      Values.writeValues(runtime.setAndCoerceProperty$Ex(VIP_SCREEN, TITLE_COLOR, TITLE_COLOR_VALUE, NUMBER_TYPE), consumer);
    }
    else
    {
      // The Promise defers setFormProperties until $define() forces it, which is after global
      // variables exist and before any component is created.
      addToFormDoAfterCreation(new Promise(setFormPropertiesThunk));
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
    {
      // Handlers are bound under the combined name, for example VIP$Initialize. lookupHandler()
      // must rebuild exactly this name from the component and event names.
      runtime.addToCurrentFormEnvironment(VIP_INITIALIZE, this.VIP$Initialize);
    }
    else
    {
      addToFormEnvironment(VIP_INITIALIZE, this.VIP$Initialize);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
    {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching)runtime.$Stthis$Mnform$St, "VIP", "Initialize");
    }
    else
    {
      // Queues (VIP . Initialize) so $define() can register it with EventDispatcher once the
      // screen instance is bound.
      addToEvents(VIP_SCREEN, INITIALIZE);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
    {
      runtime.addToCurrentFormEnvironment(VIP_BACK_PRESSED, this.VIP$BackPressed);
    }
    else
    {
      addToFormEnvironment(VIP_BACK_PRESSED, this.VIP$BackPressed);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
    {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching)runtime.$Stthis$Mnform$St, "VIP", "BackPressed");
    }
    else
    {
      addToEvents(VIP_SCREEN, BACK_PRESSED);
    }
    this.AdMob1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
    {
      Values.writeValues(runtime.addComponentWithinRepl(VIP_SCREEN, AD_MOB1_TYPE_REPL, AD_MOB1, adMob1ReplInitThunk), consumer);
    }
    else
    {
      // AdMob1's container is the screen itself, looked up under VIP_SCREEN. $define() binds that
      // name before creating any component.
      addToComponents(VIP_SCREEN, AD_MOB1_TYPE, AD_MOB1, adMob1InitThunk);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
    {
      runtime.addToCurrentFormEnvironment(AD_MOB1_AD_LOADED, this.AdMob1$AdLoaded);
    }
    else
    {
      addToFormEnvironment(AD_MOB1_AD_LOADED, this.AdMob1$AdLoaded);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
    {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching)runtime.$Stthis$Mnform$St, "AdMob1", "AdLoaded");
    }
    else
    {
      addToEvents(AD_MOB1, AD_LOADED);
    }
    this.HorizontalArrangement1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
    {
      Values.writeValues(runtime.addComponentWithinRepl(VIP_SCREEN, HORIZONTAL_ARRANGEMENT1_TYPE_REPL, HORIZONTAL_ARRANGEMENT1, horizontalArrangement1ReplInitThunk), consumer);
    }
    else
    {
      // HorizontalArrangement1 must be queued before WebViewer1. $define() reverses the list and
      // creates components in that order, and WebViewer1's container lookup needs
      // HorizontalArrangement1 already bound.
      addToComponents(VIP_SCREEN, HORIZONTAL_ARRANGEMENT1_TYPE, HORIZONTAL_ARRANGEMENT1, horizontalArrangement1InitThunk);
    }
    this.WebViewer1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
    {
      Values.writeValues(runtime.addComponentWithinRepl(HORIZONTAL_ARRANGEMENT1, WEB_VIEWER1_TYPE_REPL, WEB_VIEWER1, webViewer1ReplInitThunk), consumer);
    }
    else
    {
      // WebViewer1 is the only component whose container is another component rather than the
      // screen.
      addToComponents(HORIZONTAL_ARRANGEMENT1, WEB_VIEWER1_TYPE, WEB_VIEWER1, webViewer1InitThunk);
    }
    this.AdMob2 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
    {
      Values.writeValues(runtime.addComponentWithinRepl(VIP_SCREEN, AD_MOB2_TYPE_REPL, AD_MOB2, adMob2ReplInitThunk), consumer);
    }
    else
    {
      addToComponents(VIP_SCREEN, AD_MOB2_TYPE, AD_MOB2, adMob2InitThunk);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
    {
      runtime.addToCurrentFormEnvironment(AD_MOB2_AD_LOADED, this.AdMob2$AdLoaded);
    }
    else
    {
      addToFormEnvironment(AD_MOB2_AD_LOADED, this.AdMob2$AdLoaded);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
    {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching)runtime.$Stthis$Mnform$St, "AdMob2", "AdLoaded");
    }
    else
    {
      addToEvents(AD_MOB2, AD_LOADED);
    }
    this.Clock1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
    {
      Values.writeValues(runtime.addComponentWithinRepl(VIP_SCREEN, CLOCK1_TYPE_REPL, CLOCK1, clock1ReplInitThunk), consumer);
    }
    else
    {
      addToComponents(VIP_SCREEN, CLOCK1_TYPE, CLOCK1, clock1InitThunk);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
    {
      runtime.addToCurrentFormEnvironment(CLOCK1_TIMER, this.Clock1$Timer);
    }
    else
    {
      addToFormEnvironment(CLOCK1_TIMER, this.Clock1$Timer);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
    {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching)runtime.$Stthis$Mnform$St, "Clock1", "Timer");
    }
    else
    {
      // Clock1's Timer event is queued like the others, but the timer itself only starts when
      // VIP$Initialize sets TimerEnabled.
      addToEvents(CLOCK1, TIMER);
    }
    this.AdMobInterstitial1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
    {
      Values.writeValues(runtime.addComponentWithinRepl(VIP_SCREEN, AD_MOB_INTERSTITIAL1_TYPE_REPL, AD_MOB_INTERSTITIAL1, adMobInterstitial1ReplInitThunk), consumer);
    }
    else
    {
      // AdMobInterstitial1 has no event handler of its own; only Clock1$Timer drives it.
      addToComponents(VIP_SCREEN, AD_MOB_INTERSTITIAL1_TYPE, AD_MOB_INTERSTITIAL1, adMobInterstitial1InitThunk);
    }
    // Runs after every registration, on both the REPL and non-REPL paths.
    runtime.initRuntime();
  }

  /**
   * Reached only through setFormPropertiesThunk (selector 17), outside the REPL. It must set the
   * same values as the REPL branch of run(), and it returns the last setter's result.
   */
  static Object setFormProperties()
    throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(VIP_SCREEN, ALIGN_HORIZONTAL, ALIGN_HORIZONTAL_VALUE, NUMBER_TYPE);
    runtime.setAndCoerceProperty$Ex(VIP_SCREEN, APP_NAME, "Sub4Sub", TEXT_TYPE);
    runtime.setAndCoerceProperty$Ex(VIP_SCREEN, CLOSE_SCREEN_ANIMATION, "slidehorizontal", TEXT_TYPE);
    runtime.setAndCoerceProperty$Ex(VIP_SCREEN, OPEN_SCREEN_ANIMATION, "slidevertical", TEXT_TYPE);
    runtime.setAndCoerceProperty$Ex(VIP_SCREEN, STATUS_BAR_COLOR, STATUS_BAR_COLOR_VALUE, NUMBER_TYPE);
    runtime.setAndCoerceProperty$Ex(VIP_SCREEN, TITLE, "VIP Status Only", TEXT_TYPE);
    return runtime.setAndCoerceProperty$Ex(VIP_SCREEN, TITLE_COLOR, TITLE_COLOR_VALUE, NUMBER_TYPE);
  }

  /**
   * Handler for the screen's Initialize event, reached through dispatchEvent(). It points
   * WebViewer1 at its page, requests both banner ads and enables Clock1, whose Timer handler then
   * loads the interstitial each interval.
   */
  public Object VIP$Initialize()
    throws Throwable
  {
    // Makes this screen the runtime's current form before any component is addressed by symbol.
    runtime.setThisForm();
    runtime.callComponentMethod(WEB_VIEWER1, GO_TO_URL, LList.list1("http://portal.example/"), GO_TO_URL_ARG_TYPES);
    runtime.callComponentMethod(AD_MOB1, LOAD_AD, LList.Empty, LList.Empty);
    runtime.callComponentMethod(AD_MOB2, LOAD_AD, LList.Empty, LList.Empty);
    runtime.setAndCoerceProperty$Ex(VIP_SCREEN, ABOUT_SCREEN, "Sub4Sub For Special <!--", TEXT_TYPE);
    runtime.setAndCoerceProperty$Ex(CLOCK1, TIMER_ENABLED, Boolean.TRUE, BOOLEAN_TYPE);
    // Sets the title again with the same text that the screen properties already apply.
    return runtime.setAndCoerceProperty$Ex(VIP_SCREEN, TITLE, "VIP Status Only", TEXT_TYPE);
  }

  public Object VIP$BackPressed()
    throws Throwable
  {
    runtime.setThisForm();
    // The back press opens the screen named chat through the open another screen primitive, with
    // the name coerced as text.
    return runtime.callYailPrimitive(runtime.open$Mnanother$Mnscreen, LList.list1("chat"), OPEN_SCREEN_ARG_TYPES, "open another screen");
  }

  /**
   * This is the REPL thunk (selector 20); the variant without InRepl is the one used otherwise
   * (selector 21). Each pair must set the same values, and the same pairing holds for every
   * component setter below.
   */
  static Object setAdMob1AdUnitIdInRepl()
    throws Throwable
  {
    return runtime.setAndCoerceProperty$Ex(AD_MOB1, AD_UNIT_ID, "YOUR_BANNER_AD_UNIT_ID", TEXT_TYPE);
  }

  static Object setAdMob1AdUnitId()
    throws Throwable
  {
    return runtime.setAndCoerceProperty$Ex(AD_MOB1, AD_UNIT_ID, "YOUR_BANNER_AD_UNIT_ID", TEXT_TYPE);
  }

  /**
   * Makes AdMob1 visible once an ad has loaded. The event arrives through dispatchEvent() under
   * the name AdMob1$AdLoaded.
   */
  public Object AdMob1$AdLoaded()
    throws Throwable
  {
    runtime.setThisForm();
    return runtime.setAndCoerceProperty$Ex(AD_MOB1, VISIBLE, Boolean.TRUE, BOOLEAN_TYPE);
  }

  /**
   * Both variants apply the same three settings. Only the last setter's result becomes the thunk's
   * value, and $define() ignores it.
   */
  static Object setHorizontalArrangement1PropertiesInRepl()
    throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(HORIZONTAL_ARRANGEMENT1, BACKGROUND_COLOR, BACKGROUND_COLOR_VALUE, NUMBER_TYPE);
    runtime.setAndCoerceProperty$Ex(HORIZONTAL_ARRANGEMENT1, HEIGHT, FILL_PARENT, NUMBER_TYPE);
    return runtime.setAndCoerceProperty$Ex(HORIZONTAL_ARRANGEMENT1, WIDTH, FILL_PARENT, NUMBER_TYPE);
  }

  static Object setHorizontalArrangement1Properties()
    throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(HORIZONTAL_ARRANGEMENT1, BACKGROUND_COLOR, BACKGROUND_COLOR_VALUE, NUMBER_TYPE);
    runtime.setAndCoerceProperty$Ex(HORIZONTAL_ARRANGEMENT1, HEIGHT, FILL_PARENT, NUMBER_TYPE);
    return runtime.setAndCoerceProperty$Ex(HORIZONTAL_ARRANGEMENT1, WIDTH, FILL_PARENT, NUMBER_TYPE);
  }

  /**
   * The home URL matches the address VIP$Initialize navigates to, and both variants must keep it
   * the same.
   */
  static Object setWebViewer1HomeUrlInRepl()
    throws Throwable
  {
    return runtime.setAndCoerceProperty$Ex(WEB_VIEWER1, HOME_URL, "http://portal.example/", TEXT_TYPE);
  }

  static Object setWebViewer1HomeUrl()
    throws Throwable
  {
    return runtime.setAndCoerceProperty$Ex(WEB_VIEWER1, HOME_URL, "http://portal.example/", TEXT_TYPE);
  }

  static Object setAdMob2AdUnitIdInRepl()
    throws Throwable
  {
    return runtime.setAndCoerceProperty$Ex(AD_MOB2, AD_UNIT_ID, "YOUR_BANNER_AD_UNIT_ID", TEXT_TYPE);
  }

  static Object setAdMob2AdUnitId()
    throws Throwable
  {
    return runtime.setAndCoerceProperty$Ex(AD_MOB2, AD_UNIT_ID, "YOUR_BANNER_AD_UNIT_ID", TEXT_TYPE);
  }

  /**
   * Same pattern as AdMob1$AdLoaded, applied to the second banner.
   */
  public Object AdMob2$AdLoaded()
    throws Throwable
  {
    runtime.setThisForm();
    return runtime.setAndCoerceProperty$Ex(AD_MOB2, VISIBLE, Boolean.TRUE, BOOLEAN_TYPE);
  }

  static Object setClock1TimerIntervalInRepl()
    throws Throwable
  {
    return runtime.setAndCoerceProperty$Ex(CLOCK1, TIMER_INTERVAL, TIMER_INTERVAL_VALUE, NUMBER_TYPE);
  }

  static Object setClock1TimerInterval()
    throws Throwable
  {
    return runtime.setAndCoerceProperty$Ex(CLOCK1, TIMER_INTERVAL, TIMER_INTERVAL_VALUE, NUMBER_TYPE);
  }

  /**
   * Runs once per TimerInterval after VIP$Initialize enables Clock1, and each run asks
   * AdMobInterstitial1 to load an ad.
   */
  public Object Clock1$Timer()
    throws Throwable
  {
    runtime.setThisForm();
    return runtime.callComponentMethod(AD_MOB_INTERSTITIAL1, LOAD_AD, LList.Empty, LList.Empty);
  }

  static Object setAdMobInterstitial1AdUnitIdInRepl()
    throws Throwable
  {
    return runtime.setAndCoerceProperty$Ex(AD_MOB_INTERSTITIAL1, AD_UNIT_ID, "YOUR_INTERSTITIAL_AD_UNIT_ID", TEXT_TYPE);
  }

  static Object setAdMobInterstitial1AdUnitId()
    throws Throwable
  {
    return runtime.setAndCoerceProperty$Ex(AD_MOB_INTERSTITIAL1, AD_UNIT_ID, "YOUR_INTERSTITIAL_AD_UNIT_ID", TEXT_TYPE);
  }

  /**
   * Value thunk for the *the-null-value* global that $define() adds, so that variable is bound to
   * null.
   */
  static Object nullValue()
  {
    return null;
  }

  /**
   * Discards its argument, so the messages formatted by the environment helpers and error paths
   * are never emitted, though callers still pay for the formatting.
   */
  public void androidLogForm(Object message)
  {
  }

  /**
   * put replaces any earlier binding, so registering the same name twice keeps only the latest
   * value.
   */
  public void addToFormEnvironment(Symbol name, Object value)
  {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", name, this.form$Mnenvironment, value));
    this.form$Mnenvironment.put(name, value);
  }

  public Object lookupInFormEnvironment(Symbol name, Object defaultValue)
  {
    // Guards against the environment being null before run() creates it. In that state,
    // lookupInFormEnvironment(name, x) simply returns x.
    return (this.form$Mnenvironment != null && this.form$Mnenvironment.isBound(name)) ? this.form$Mnenvironment.get(name) : defaultValue;
  }

  public boolean isBoundInFormEnvironment(Symbol name)
  {
    // Has no null guard, unlike the lookup above, so it must not be called before run() creates
    // the environment.
    return this.form$Mnenvironment.isBound(name);
  }

  public void addToGlobalVarEnvironment(Symbol name, Object value)
  {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", name, this.global$Mnvar$Mnenvironment, value));
    this.global$Mnvar$Mnenvironment.put(name, value);
  }

  public void addToEvents(Object componentName, Object eventName)
  {
    // Each new pair goes on the front. After the five registrations in run(), the list starts with
    // (Clock1 . Timer) and ends with (VIP . Initialize).
    this.events$Mnto$Mnregister = lists.cons(lists.cons(componentName, eventName), this.events$Mnto$Mnregister);
  }

  public void addToComponents(Object containerName, Object componentType, Object componentName, Object initThunk)
  {
    // Newest descriptor first. $define() reverses the list once and walks the reversed copy three
    // times.
    this.components$Mnto$Mncreate = lists.cons(LList.list4(containerName, componentType, componentName, initThunk), this.components$Mnto$Mncreate);
  }

  public void addToGlobalVars(Object name, Object valueThunk)
  {
    this.global$Mnvars$Mnto$Mncreate = lists.cons(LList.list2(name, valueThunk), this.global$Mnvars$Mnto$Mncreate);
  }

  /**
   * Newest promise first. $define() reverses before forcing, so promises run in registration
   * order.
   */
  public void addToFormDoAfterCreation(Object promise)
  {
    this.form$Mndo$Mnafter$Mncreation = lists.cons(promise, this.form$Mndo$Mnafter$Mncreation);
  }

  public void sendError(Object error)
  {
    // A null error is forwarded as null rather than as the text of a null reference.
    RetValManager.sendError(error == null ? null : error.toString());
  }

  public void processException(Object exception)
  {
    try
    {
      // getMessage is invoked by name through getNamedPart, so any object with that method works.
      // match1 still admits only Throwables for selector 12.
      Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(exception, GET_MESSAGE));
      String messageText = message == null ? null : message.toString();
      // The alert title is the error type for a YailRuntimeError and the fixed text Runtime Error
      // otherwise. The dialog's button reads End Application.
      String title = exception instanceof YailRuntimeError ? ((YailRuntimeError)exception).getErrorType() : "Runtime Error";
      RuntimeErrorAlert.alert(this, messageText, title, "End Application");
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args)
  {
    boolean handled = false;
    // For a call such as (Clock1, Timer), the name Clock1 must be bound to the very object that
    // raised the event. Only then is the handler found by lookupHandler() applied to the
    // arguments.
    SimpleSymbol componentSymbol = misc.string$To$Symbol(componentName);
    if (isBoundInFormEnvironment(componentSymbol))
    {
      // Only handle events of the component that is still bound under this name
      if (lookupInFormEnvironment(componentSymbol) == component)
      {
        Object handler = lookupHandler(componentName, eventName);
        try
        {
          // The Java argument array is turned into a Scheme list. handled becomes true only if the
          // handler returns without throwing.
          Scheme.apply.apply2(handler, LList.makeList(args, 0));
          handled = true;
        }
        catch (Throwable thrown)
        {
          // A failing handler is logged and reported through processException. The method then
          // returns false instead of propagating the exception.
          androidLogForm(thrown.getMessage());
          thrown.printStackTrace();
          processException(thrown);
        }
      }
    }
    else
    {
      // An unbound name means this screen has no component by that name, so delivery of that event
      // to this form is cancelled. A bound name holding a different object just returns false and
      // stays registered.
      EventDispatcher.unregisterEventForDelegation(this, componentName, eventName);
    }
    return handled;
  }

  public Object lookupHandler(Object component, Object event)
  {
    String componentName = component == null ? null : component.toString();
    String eventName = event == null ? null : event.toString();
    // Joins component and event into the key that run() used, such as AdMob1$AdLoaded. If nothing
    // is bound under it, the result is Boolean.FALSE.
    return lookupInFormEnvironment(misc.string$To$Symbol(EventDispatcher.makeFullEventName(componentName, eventName)));
  }

  @Override
  public void $define()
  {
    try
    {
      // Makes Scheme Kawa's current language before run() executes the screen body.
      Language.setDefaults(Scheme.getInstance());
      try
      {
        // A failure in run() is reported but does not stop $define(). The steps below then work
        // with whatever was registered before the failure.
        run();
      }
      catch (Exception exception)
      {
        androidLogForm(exception.getMessage());
        processException(exception);
      }
      // Binds the screen under its own name, so components whose container is VIP_SCREEN find it
      // in the creation loop below.
      VIP = this;
      addToFormEnvironment(VIP_SCREEN, this);
      LList events = this.events$Mnto$Mnregister;
      Pair eventPair;
      // Events are registered in list order, newest first, because this list is never reversed.
      for (Object rest = events; rest != LList.Empty; rest = eventPair.getCdr())
      {
        eventPair = (Pair)rest;
        Object eventInfo = eventPair.getCar();
        Object componentName = lists.car.apply1(eventInfo);
        Object eventName = lists.cdr.apply1(eventInfo);
        EventDispatcher.registerEventForDelegation(this, componentName == null ? null : componentName.toString(), eventName == null ? null : eventName.toString());
      }
      try
      {
        // The null-value global is consed on before the reversal, so it is created after any
        // global registered earlier.
        addToGlobalVars(THE_NULL_VALUE, nullValueThunk);
        LList varValPairs = lists.reverse(this.global$Mnvars$Mnto$Mncreate);
        Pair varPair;
        for (Object rest = varValPairs; rest != LList.Empty; rest = varPair.getCdr())
        {
          varPair = (Pair)rest;
          Object varVal = varPair.getCar();
          Object var = lists.car.apply1(varVal);
          Object valThunk = lists.cadr.apply1(varVal);
          // Each value thunk is applied now, and its result, not the thunk, is stored in the
          // global environment.
          addToGlobalVarEnvironment((Symbol)var, Scheme.applyToArgs.apply1(valThunk));
        }
        Pair afterPair;
        for (Object rest = lists.reverse(this.form$Mndo$Mnafter$Mncreation); rest != LList.Empty; rest = afterPair.getCdr())
        {
          afterPair = (Pair)rest;
          // Forcing here runs setFormProperties before any component object exists.
          misc.force(afterPair.getCar());
        }
        // The reversal is computed once and reused by all three loops, so each loop visits
        // components in registration order.
        LList componentDescriptors = lists.reverse(this.components$Mnto$Mncreate);
        // Create every component inside its container
        Pair createPair;
        for (Object rest = componentDescriptors; rest != LList.Empty; rest = createPair.getCdr())
        {
          createPair = (Pair)rest;
          Object componentInfo = createPair.getCar();
          Object componentName = lists.caddr.apply1(componentInfo);
          lists.cadddr.apply1(componentInfo);
          Object componentType = lists.cadr.apply1(componentInfo);
          Object containerName = lists.car.apply1(componentInfo);
          // The container must already be bound. The screen was bound above, and
          // HorizontalArrangement1 precedes WebViewer1 because it was registered first.
          Object componentContainer = lookupInFormEnvironment((Symbol)containerName);
          // Invoke.make instantiates the class named by the type string, passing the container
          // object to its constructor.
          Object componentObject = Invoke.make.apply2(componentType, componentContainer);
          // Stores the object in the same-named Java field (for example this.Clock1) and binds it
          // in the environment. SlotGet below and the identity check in dispatchEvent() therefore
          // see the same instance.
          SlotSet.set$Mnfield$Ex.apply3(this, componentName, componentObject);
          addToFormEnvironment((Symbol)componentName, componentObject);
        }
        // Run the property initializers
        Pair initPair;
        for (Object rest = componentDescriptors; rest != LList.Empty; rest = initPair.getCdr())
        {
          initPair = (Pair)rest;
          Object componentInfo = initPair.getCar();
          lists.caddr.apply1(componentInfo);
          Object initThunk = lists.cadddr.apply1(componentInfo);
          // A descriptor whose thunk slot is #f is skipped, although every descriptor queued in
          // run() carries a thunk.
          if (initThunk != Boolean.FALSE)
          {
            // Property thunks run only after every component exists, so a thunk may refer to any
            // component on the screen.
            Scheme.applyToArgs.apply1(initThunk);
          }
        }
        Pair callPair;
        for (Object rest = componentDescriptors; rest != LList.Empty; rest = callPair.getCdr())
        {
          callPair = (Pair)rest;
          Object componentInfo = callPair.getCar();
          Object componentName = lists.caddr.apply1(componentInfo);
          lists.cadddr.apply1(componentInfo);
          // Initialize is called last, once every component's properties have been set.
          callInitialize(SlotGet.field.apply2(this, componentName));
        }
        // Returning here bypasses the handler below. Only a YailRuntimeError from these loops is
        // reported; other throwables reach the outer rethrow.
        return;
      }
      catch (YailRuntimeError exception)
      {
        processException(exception);
      }
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }

  /**
   * Joins the names of the given symbols into one interned symbol: AdMob1 and $AdLoaded give
   * AdMob1$AdLoaded. A non-symbol argument fails the cast.
   */
  public static SimpleSymbol symbolAppend(Object[] argsArray)
    throws Throwable
  {
    LList symbols = LList.makeList(argsArray, 0);
    LList names = LList.Empty;
    Object rest = symbols;
    while (rest != LList.Empty)
    {
      Pair pair = (Pair)rest;
      rest = pair.getCdr();
      Symbol symbol = (Symbol)pair.getCar();
      // names is built backwards, so reverseInPlace restores the argument order before
      // string-append.
      names = Pair.make(misc.symbol$To$String(symbol), names);
    }
    Object appended = Scheme.apply.apply2(strings.string$Mnappend, LList.reverseInPlace(names));
    return misc.string$To$Symbol((CharSequence)appended);
  }

  // Throws any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
    throws T
  {
    // The cast to T is unchecked and erased, so the original throwable is thrown unchanged.
    // Callers write throw rethrow(...) so the compiler treats that branch as ending.
    throw (T)thrown;
  }

}
