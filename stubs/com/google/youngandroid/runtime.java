// Stand-in for the app builder's Scheme runtime, written for the VIP screen: the current form,
// component properties and methods by name with their arguments coerced to the block types, and
// the live-testing (REPL) side that builds a screen into the current form.
package com.google.youngandroid;

import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.Environment;
import gnu.mapping.Procedure;
import gnu.mapping.Symbol;
import java.util.ArrayList;
import java.util.List;
import kawa.standard.Scheme;

public class runtime implements Runnable
{
  public static final runtime $instance = new runtime();

  /** FALSE in an app; anything else when the screen is being built by the live-testing host. */
  public static Object $Stthis$Mnis$Mnthe$Mnrepl$St;
  public static Object $Stthis$Mnform$St;
  public static Procedure open$Mnanother$Mnscreen;

  private boolean ready;

  /** Sets the runtime up, the first time only. */
  @Override
  public void run()
  {
    if (ready)
      return;
    ready = true;
    $Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
    open$Mnanother$Mnscreen = new Procedure()
    {
      @Override
      public Object applyN(Object[] args)
      {
        ((Form) $Stthis$Mnform$St).openScreen(args[0].toString());
        return null;
      }
    };
  }

  public static void initRuntime()
  {
    setThisForm();
  }

  public static void setThisForm()
  {
    $Stthis$Mnform$St = Form.getActiveForm();
  }

  public static Object setAndCoerceProperty$Ex(Object component, Object property, Object value, Object type)
    throws Throwable
  {
    return invoke(component, property, new Object[] { coerce(value, type) }, "Unknown property");
  }

  public static Object callComponentMethod(Object component, Object method, Object args, Object types)
    throws Throwable
  {
    return invoke(component, method, coerceArgs(args, types), "Unknown method");
  }

  public static Object callYailPrimitive(Object proc, Object args, Object types, Object name)
    throws Throwable
  {
    return ((Procedure) proc).applyN(coerceArgs(args, types));
  }

  public static void addToCurrentFormEnvironment(Symbol name, Object value)
    throws Throwable
  {
    formEnvironment().put(name, value);
  }

  /** Creates the component in the named container of the current form, binds it, then sets it up. */
  public static Object addComponentWithinRepl(Object container, Object type, Object name, Object initThunk)
    throws Throwable
  {
    Object component = Invoke.make.apply2(type, lookupComponent(container));
    addToCurrentFormEnvironment((Symbol) name, component);
    Scheme.applyToArgs.apply1(initThunk);
    ((Form) $Stthis$Mnform$St).callInitialize(component);
    return component;
  }

  private static Environment formEnvironment()
    throws Throwable
  {
    return (Environment) SlotGet.field.apply2($Stthis$Mnform$St, "form$Mnenvironment");
  }

  /** A component named by a symbol is the one bound to it in the current form. */
  private static Object lookupComponent(Object component)
    throws Throwable
  {
    if (!(component instanceof Symbol))
      return component;
    Environment environment = formEnvironment();
    if (!environment.isBound((Symbol) component))
      throw new YailRuntimeError("There is no component named " + component, "Unknown component");
    return environment.get((Symbol) component);
  }

  private static Object invoke(Object component, Object name, Object[] args, String errorType)
    throws Throwable
  {
    Object target = lookupComponent(component);
    try
    {
      return Invoke.invoke.applyN(Invoke.prepend(target, name, args));
    }
    catch (NoSuchMethodException e)
    {
      throw new YailRuntimeError(name + " is not a property or method of " + target, errorType);
    }
  }

  private static Object[] coerceArgs(Object args, Object types)
  {
    List<Object> coerced = new ArrayList<>();
    for (Object arg = args, type = types; arg != LList.Empty; arg = ((Pair) arg).getCdr(), type = ((Pair) type).getCdr())
      coerced.add(coerce(((Pair) arg).getCar(), ((Pair) type).getCar()));
    return coerced.toArray();
  }

  /** The value as the block type (number, text or boolean) wants it. */
  private static Object coerce(Object value, Object type)
  {
    String typeName = type.toString();
    // A number must already be a Number here. App Inventor's runtime also accepts text that reads
    // as a number, such as "5".
    boolean fits = typeName.equals("number") ? value instanceof Number
        : typeName.equals("boolean") ? value instanceof Boolean
        : value != null;
    if (!fits)
      throw new YailRuntimeError("Cannot use " + value + " as " + typeName, "Bad argument");
    return typeName.equals("text") ? value.toString() : value;
  }
}
