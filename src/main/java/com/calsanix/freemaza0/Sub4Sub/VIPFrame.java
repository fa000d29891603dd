/*
 * Routes Kawa procedure calls on the screen's ModuleMethods to the VIP instance. Each matchN
 * method checks a call with N arguments for a known selector, stores the arguments in the
 * CallContext and returns 0 on success. The corresponding applyN then runs the method that
 * selector names. Instance methods are reached through the screen field, static setters directly
 * on VIP, and unknown selectors go to the ModuleBody defaults.
 */
package com.calsanix.freemaza0.Sub4Sub;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

public class VIPFrame extends ModuleBody
{
  /**
   * Set by the VIP constructor right after the frame is created. Every instance-method selector
   * dereferences it, so it must be set before any ModuleMethod is applied.
   */
  VIP screen;

  public int match4(ModuleMethod paramModuleMethod, Object paramObject1, Object paramObject2, Object paramObject3, Object paramObject4, CallContext paramCallContext)
  {
    // In every switch here, the last listed case has an empty body and falls out of the switch.
    // The code after the switch is therefore that case's handler alone; all other listed cases
    // return inside the switch.
    switch (paramModuleMethod.selector)
    {
    default:
      return super.match4(paramModuleMethod, paramObject1, paramObject2, paramObject3, paramObject4, paramCallContext);
    // Selector 8 (add-to-components) accepts four values of any type.
    case 8:
      paramCallContext.value1 = paramObject1;
      paramCallContext.value2 = paramObject2;
      paramCallContext.value3 = paramObject3;
      paramCallContext.value4 = paramObject4;
      paramCallContext.proc = paramModuleMethod;
      // pc records the argument count, which the generic call path uses to pick apply4 afterwards.
      paramCallContext.pc = 4;
      return 0;
    case 13:
    }
    // Selector 13 (dispatchEvent) checks each argument's type in order and stops at the first
    // mismatch. Each position returns its own negative code, rising by one from the first argument
    // to the fourth.
    if (!(paramObject1 instanceof Component))
      return -786431;
    paramCallContext.value1 = paramObject1;
    if (!(paramObject2 instanceof String))
      return -786430;
    paramCallContext.value2 = paramObject2;
    if (!(paramObject3 instanceof String))
      return -786429;
    paramCallContext.value3 = paramObject3;
    if (!(paramObject4 instanceof Object[]))
      return -786428;
    paramCallContext.value4 = paramObject4;
    paramCallContext.proc = paramModuleMethod;
    paramCallContext.pc = 4;
    return 0;
  }

  public int match0(ModuleMethod paramModuleMethod, CallContext paramCallContext)
  {
    switch (paramModuleMethod.selector)
    {
    default:
      return super.match0(paramModuleMethod, paramCallContext);
    // Every selector from 15 to 34 is accepted without checks because none of them takes
    // arguments.
    case 15:
      paramCallContext.proc = paramModuleMethod;
      paramCallContext.pc = 0;
      return 0;
    case 16:
      paramCallContext.proc = paramModuleMethod;
      paramCallContext.pc = 0;
      return 0;
    case 17:
      paramCallContext.proc = paramModuleMethod;
      paramCallContext.pc = 0;
      return 0;
    case 18:
      paramCallContext.proc = paramModuleMethod;
      paramCallContext.pc = 0;
      return 0;
    case 19:
      paramCallContext.proc = paramModuleMethod;
      paramCallContext.pc = 0;
      return 0;
    case 20:
      paramCallContext.proc = paramModuleMethod;
      paramCallContext.pc = 0;
      return 0;
    case 21:
      paramCallContext.proc = paramModuleMethod;
      paramCallContext.pc = 0;
      return 0;
    case 22:
      paramCallContext.proc = paramModuleMethod;
      paramCallContext.pc = 0;
      return 0;
    case 23:
      paramCallContext.proc = paramModuleMethod;
      paramCallContext.pc = 0;
      return 0;
    case 24:
      paramCallContext.proc = paramModuleMethod;
      paramCallContext.pc = 0;
      return 0;
    case 25:
      paramCallContext.proc = paramModuleMethod;
      paramCallContext.pc = 0;
      return 0;
    case 26:
      paramCallContext.proc = paramModuleMethod;
      paramCallContext.pc = 0;
      return 0;
    case 27:
      paramCallContext.proc = paramModuleMethod;
      paramCallContext.pc = 0;
      return 0;
    case 28:
      paramCallContext.proc = paramModuleMethod;
      paramCallContext.pc = 0;
      return 0;
    case 29:
      paramCallContext.proc = paramModuleMethod;
      paramCallContext.pc = 0;
      return 0;
    case 30:
      paramCallContext.proc = paramModuleMethod;
      paramCallContext.pc = 0;
      return 0;
    case 31:
      paramCallContext.proc = paramModuleMethod;
      paramCallContext.pc = 0;
      return 0;
    case 32:
      paramCallContext.proc = paramModuleMethod;
      paramCallContext.pc = 0;
      return 0;
    case 33:
      paramCallContext.proc = paramModuleMethod;
      paramCallContext.pc = 0;
      return 0;
    case 34:
    }
    paramCallContext.proc = paramModuleMethod;
    paramCallContext.pc = 0;
    return 0;
  }

  public int match2(ModuleMethod paramModuleMethod, Object paramObject1, Object paramObject2, CallContext paramCallContext)
  {
    switch (paramModuleMethod.selector)
    {
    default:
      return super.match2(paramModuleMethod, paramObject1, paramObject2, paramCallContext);
    // Selectors 2, 3 and 6 need a Symbol as their first argument and reject anything else; 7, 9
    // and 14 accept any two values.
    case 2:
      if (!(paramObject1 instanceof Symbol))
        return -786431;
      paramCallContext.value1 = paramObject1;
      paramCallContext.value2 = paramObject2;
      paramCallContext.proc = paramModuleMethod;
      paramCallContext.pc = 2;
      return 0;
    case 3:
      if (!(paramObject1 instanceof Symbol))
        return -786431;
      paramCallContext.value1 = paramObject1;
      paramCallContext.value2 = paramObject2;
      paramCallContext.proc = paramModuleMethod;
      paramCallContext.pc = 2;
      return 0;
    case 6:
      if (!(paramObject1 instanceof Symbol))
        return -786431;
      paramCallContext.value1 = paramObject1;
      paramCallContext.value2 = paramObject2;
      paramCallContext.proc = paramModuleMethod;
      paramCallContext.pc = 2;
      return 0;
    case 7:
      paramCallContext.value1 = paramObject1;
      paramCallContext.value2 = paramObject2;
      paramCallContext.proc = paramModuleMethod;
      paramCallContext.pc = 2;
      return 0;
    case 9:
      paramCallContext.value1 = paramObject1;
      paramCallContext.value2 = paramObject2;
      paramCallContext.proc = paramModuleMethod;
      paramCallContext.pc = 2;
      return 0;
    case 14:
    }
    paramCallContext.value1 = paramObject1;
    paramCallContext.value2 = paramObject2;
    paramCallContext.proc = paramModuleMethod;
    paramCallContext.pc = 2;
    return 0;
  }

  public int match1(ModuleMethod paramModuleMethod, Object paramObject, CallContext paramCallContext)
  {
    switch (paramModuleMethod.selector)
    {
    default:
      return super.match1(paramModuleMethod, paramObject, paramCallContext);
    // Selectors 1, 10 and 11 accept any value, while 3 and 5 require a Symbol.
    case 1:
      paramCallContext.value1 = paramObject;
      paramCallContext.proc = paramModuleMethod;
      paramCallContext.pc = 1;
      return 0;
    case 3:
      if (!(paramObject instanceof Symbol))
        return -786431;
      paramCallContext.value1 = paramObject;
      paramCallContext.proc = paramModuleMethod;
      paramCallContext.pc = 1;
      return 0;
    case 5:
      if (!(paramObject instanceof Symbol))
        return -786431;
      paramCallContext.value1 = paramObject;
      paramCallContext.proc = paramModuleMethod;
      paramCallContext.pc = 1;
      return 0;
    case 10:
      paramCallContext.value1 = paramObject;
      paramCallContext.proc = paramModuleMethod;
      paramCallContext.pc = 1;
      return 0;
    case 11:
      paramCallContext.value1 = paramObject;
      paramCallContext.proc = paramModuleMethod;
      paramCallContext.pc = 1;
      return 0;
    case 12:
    }
    // Selector 12 (process-exception) admits only a Throwable, although processException itself
    // takes Object.
    if (!(paramObject instanceof Throwable))
      return -786431;
    paramCallContext.value1 = paramObject;
    paramCallContext.proc = paramModuleMethod;
    paramCallContext.pc = 1;
    return 0;
  }

  public Object apply4(ModuleMethod paramModuleMethod, Object paramObject1, Object paramObject2, Object paramObject3, Object paramObject4)
    throws Throwable
  {
    switch (paramModuleMethod.selector)
    {
    default:
      return super.apply4(paramModuleMethod, paramObject1, paramObject2, paramObject3, paramObject4);
    // Screen methods that return nothing give back Values.empty to the Scheme caller.
    case 8:
      this.screen.addToComponents(paramObject1, paramObject2, paramObject3, paramObject4);
      return Values.empty;
    case 13:
    }
    // The boolean result is boxed, so a Scheme caller sees Boolean.TRUE or Boolean.FALSE.
    return this.screen.dispatchEvent((Component)paramObject1, (String)paramObject2, (String)paramObject3, (Object[])paramObject4) ? Boolean.TRUE : Boolean.FALSE;
  }

  public Object apply2(ModuleMethod paramModuleMethod, Object paramObject1, Object paramObject2)
    throws Throwable
  {
    switch (paramModuleMethod.selector)
    {
    default:
      return super.apply2(paramModuleMethod, paramObject1, paramObject2);
    case 2:
      this.screen.addToFormEnvironment((Symbol)paramObject1, paramObject2);
      return Values.empty;
    // With two arguments, selector 3 passes the second as the default for an unbound name. The
    // one-argument call in apply1 defaults to Boolean.FALSE.
    case 3:
      return this.screen.lookupInFormEnvironment((Symbol)paramObject1, paramObject2);
    case 6:
      this.screen.addToGlobalVarEnvironment((Symbol)paramObject1, paramObject2);
      return Values.empty;
    case 7:
      this.screen.addToEvents(paramObject1, paramObject2);
      return Values.empty;
    case 9:
      this.screen.addToGlobalVars(paramObject1, paramObject2);
      return Values.empty;
    case 14:
    }
    return this.screen.lookupHandler(paramObject1, paramObject2);
  }

  public Object apply0(ModuleMethod paramModuleMethod)
    throws Throwable
  {
    switch (paramModuleMethod.selector)
    {
    default:
      return super.apply0(paramModuleMethod);
    // Selector 15 yields the value bound to *the-null-value* when $define() applies its thunk.
    case 15:
      return VIP.nullValue();
    // $define is reachable as a zero-argument procedure and returns no value.
    case 16:
      this.screen.$define();
      return Values.empty;
    case 17:
      return VIP.setFormProperties();
    case 18:
      return this.screen.VIP$Initialize();
    case 19:
      return this.screen.VIP$BackPressed();
    // For each component, the first selector of a pair runs the REPL setter and the next one runs
    // the setter that $define() uses.
    case 20:
      return VIP.setAdMob1AdUnitIdInRepl();
    case 21:
      return VIP.setAdMob1AdUnitId();
    case 22:
      return this.screen.AdMob1$AdLoaded();
    case 23:
      return VIP.setHorizontalArrangement1PropertiesInRepl();
    case 24:
      return VIP.setHorizontalArrangement1Properties();
    case 25:
      return VIP.setWebViewer1HomeUrlInRepl();
    case 26:
      return VIP.setWebViewer1HomeUrl();
    case 27:
      return VIP.setAdMob2AdUnitIdInRepl();
    case 28:
      return VIP.setAdMob2AdUnitId();
    case 29:
      return this.screen.AdMob2$AdLoaded();
    case 30:
      return VIP.setClock1TimerIntervalInRepl();
    case 31:
      return VIP.setClock1TimerInterval();
    case 32:
      return this.screen.Clock1$Timer();
    case 33:
      return VIP.setAdMobInterstitial1AdUnitIdInRepl();
    case 34:
    }
    // Selector 34 falls out of the switch to this line.
    return VIP.setAdMobInterstitial1AdUnitId();
  }

  public Object apply1(ModuleMethod paramModuleMethod, Object paramObject)
    throws Throwable
  {
    switch (paramModuleMethod.selector)
    {
    default:
      return super.apply1(paramModuleMethod, paramObject);
    case 1:
      this.screen.androidLogForm(paramObject);
      return Values.empty;
    case 3:
      return this.screen.lookupInFormEnvironment((Symbol)paramObject);
    case 10:
      this.screen.addToFormDoAfterCreation(paramObject);
      return Values.empty;
    case 11:
      this.screen.sendError(paramObject);
      return Values.empty;
    case 12:
      this.screen.processException(paramObject);
      return Values.empty;
    case 5:
    }
    // Selector 5 falls out of the switch to here, and the primitive result of
    // isBoundInFormEnvironment() is boxed.
    if (this.screen.isBoundInFormEnvironment((Symbol)paramObject))
      return Boolean.TRUE;
    return Boolean.FALSE;
  }
}
