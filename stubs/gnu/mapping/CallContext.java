// Stand-in for Kawa's gnu.mapping.CallContext, written for the VIP screen: the per-thread state of
// a call, where a module's match stores the accepted arguments for its apply.
package gnu.mapping;

import gnu.lists.Consumer;
import gnu.lists.VoidConsumer;

public class CallContext
{
  private static final ThreadLocal<CallContext> current = ThreadLocal.withInitial(CallContext::new);

  public Consumer consumer = VoidConsumer.instance;
  public Object value1;
  public Object value2;
  public Object value3;
  public Object value4;
  public Procedure proc;
  public int pc;

  public static CallContext getInstance()
  {
    return current.get();
  }
}
