// Stand-in for Kawa's gnu.kawa.functions.GetNamedPart, written for the VIP screen: (object:name)
// gives a procedure that calls the object's public method of that name.
package gnu.kawa.functions;

import gnu.kawa.reflect.Invoke;
import gnu.mapping.Procedure;

public class GetNamedPart
{
  public static final Procedure getNamedPart = new Procedure()
  {
    @Override
    public Object applyN(Object[] args)
    {
      Object target = args[0];
      Object name = args[1];
      // This stub only ever gives a method call, unlike Kawa's getNamedPart, which can also give a
      // field's value or a class's static member.
      return new Procedure()
      {
        @Override
        public Object applyN(Object[] methodArgs)
          throws Throwable
        {
          return Invoke.invoke.applyN(Invoke.prepend(target, name, methodArgs));
        }
      };
    }
  };
}
