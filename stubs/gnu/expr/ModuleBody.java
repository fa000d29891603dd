// Stand-in for Kawa's gnu.expr.ModuleBody, written for the VIP screen: a module whose procedures
// (ModuleMethods) it matches and applies by selector. These defaults know no selector.
package gnu.expr;

import gnu.lists.Consumer;
import gnu.mapping.CallContext;

public abstract class ModuleBody
{
  static final int NO_SUCH_SELECTOR = -1;

  public int match0(ModuleMethod proc, CallContext ctx)
  {
    return NO_SUCH_SELECTOR;
  }

  public int match1(ModuleMethod proc, Object arg1, CallContext ctx)
  {
    return NO_SUCH_SELECTOR;
  }

  public int match2(ModuleMethod proc, Object arg1, Object arg2, CallContext ctx)
  {
    return NO_SUCH_SELECTOR;
  }

  public int match4(ModuleMethod proc, Object arg1, Object arg2, Object arg3, Object arg4, CallContext ctx)
  {
    return NO_SUCH_SELECTOR;
  }

  public Object apply0(ModuleMethod proc)
    throws Throwable
  {
    throw noSuchSelector(proc);
  }

  public Object apply1(ModuleMethod proc, Object arg1)
    throws Throwable
  {
    throw noSuchSelector(proc);
  }

  public Object apply2(ModuleMethod proc, Object arg1, Object arg2)
    throws Throwable
  {
    throw noSuchSelector(proc);
  }

  public Object apply4(ModuleMethod proc, Object arg1, Object arg2, Object arg3, Object arg4)
    throws Throwable
  {
    throw noSuchSelector(proc);
  }

  public Object applyN(ModuleMethod proc, Object[] args)
    throws Throwable
  {
    throw noSuchSelector(proc);
  }

  static RuntimeException noSuchSelector(ModuleMethod proc)
  {
    return new IllegalStateException("no selector " + proc.selector + " (" + proc + ") in " + proc.module.getClass().getName());
  }

  /**
   * Ends running a module body: the saved consumer is put back, then the throwable, if any, is
   * thrown on.
   */
  public static void runCleanup(CallContext ctx, Throwable thrown, Consumer savedConsumer)
  {
    ctx.consumer = savedConsumer;
    if (thrown instanceof RuntimeException)
      throw (RuntimeException) thrown;
    if (thrown instanceof Error)
      throw (Error) thrown;
    if (thrown != null)
      throw new RuntimeException(thrown);
  }
}
