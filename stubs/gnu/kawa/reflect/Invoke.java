// Stand-in for Kawa's gnu.kawa.reflect.Invoke, written for the VIP screen: make constructs an
// object of the named class from one argument; invoke calls an object's public method by name.
package gnu.kawa.reflect;

import gnu.mapping.Procedure;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Invoke
{
  public static final Procedure make = new Procedure()
  {
    @Override
    public Object applyN(Object[] args)
      throws Throwable
    {
      Class<?> type = Class.forName(args[0].toString());
      // Only a public constructor of exactly one argument is found in this stub, and the first
      // that accepts it wins, unlike Kawa's make, which takes any number of arguments and picks
      // the best constructor.
      for (Constructor<?> constructor : type.getConstructors())
      {
        Class<?>[] params = constructor.getParameterTypes();
        if (params.length == 1 && params[0].isInstance(args[1]))
        {
          try
          {
            return constructor.newInstance(args[1]);
          }
          catch (InvocationTargetException e)
          {
            throw e.getCause();
          }
        }
      }
      throw new NoSuchMethodException("no constructor of " + type.getName() + " takes " + args[1]);
    }
  };

  /**
   * (invoke object name arg ...): a whole number is narrowed to an int parameter.
   */
  public static final Procedure invoke = new Procedure()
  {
    @Override
    public Object applyN(Object[] args)
      throws Throwable
    {
      Object target = args[0];
      String name = args[1].toString();
      Object[] methodArgs = new Object[args.length - 2];
      // The first public method with this name and argument count is called in this stub, with no
      // type check beyond narrowing to int, unlike Kawa's invoke, which picks the most specific
      // applicable method.
      for (Method method : target.getClass().getMethods())
      {
        Class<?>[] params = method.getParameterTypes();
        if (!method.getName().equals(name) || params.length != methodArgs.length)
          continue;
        for (int i = 0; i < params.length; i++)
        {
          Object arg = args[i + 2];
          methodArgs[i] = params[i] == int.class && arg instanceof Number ? ((Number) arg).intValue() : arg;
        }
        try
        {
          return method.invoke(target, methodArgs);
        }
        catch (InvocationTargetException e)
        {
          throw e.getCause();
        }
      }
      throw new NoSuchMethodException("no method " + name + " with " + methodArgs.length + " arguments in " + target.getClass().getName());
    }
  };

  /** The arguments for invoke: the target and method name before the method's own arguments. */
  public static Object[] prepend(Object target, Object name, Object[] methodArgs)
  {
    Object[] args = new Object[methodArgs.length + 2];
    args[0] = target;
    args[1] = name;
    System.arraycopy(methodArgs, 0, args, 2, methodArgs.length);
    return args;
  }
}
