// Stand-in for Kawa's gnu.expr.ModuleInfo, written for the VIP screen: keeps the live instance of
// each module class.
package gnu.expr;

import java.util.concurrent.ConcurrentHashMap;

public class ModuleInfo
{
  private static final ConcurrentHashMap<Class<?>, Object> instances = new ConcurrentHashMap<>();

  public static void register(Object moduleInstance)
  {
    instances.put(moduleInstance.getClass(), moduleInstance);
  }
}
