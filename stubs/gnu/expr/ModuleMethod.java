// Stand-in for Kawa's gnu.expr.ModuleMethod, written for the VIP screen: a procedure of a module,
// known there by its selector. Applying it asks the module's match for the argument count, then
// runs the module's apply with the arguments that match stored in the call context.
package gnu.expr;

import gnu.mapping.CallContext;
import gnu.mapping.Procedure;

public class ModuleMethod extends Procedure
{
  /** A match code of this plus n rejects argument n for its type. */
  static final int MATCH_WRONG_TYPE = 0xFFF40000;

  public final ModuleBody module;
  public final int selector;
  private final Object name;
  private final int numArgs;

  /**
   * numArgs is the fewest arguments plus 4096 times the most; a negative most (-4096 and below)
   * takes any number of arguments, which the module's applyN gets as an array.
   */
  public ModuleMethod(ModuleBody module, int selector, Object name, int numArgs)
  {
    this.module = module;
    this.selector = selector;
    this.name = name;
    this.numArgs = numArgs;
  }

  @Override
  public Object applyN(Object[] args)
    throws Throwable
  {
    int min = numArgs & 0xFFF;
    int max = numArgs >> 12;
    if (args.length < min || (max >= 0 && args.length > max))
      throw new IllegalArgumentException("call to " + this + " with " + args.length + " arguments");
    if (max < 0)
      return module.applyN(this, args);
    CallContext ctx = CallContext.getInstance();
    int code;
    switch (args.length)
    {
    case 0:
      code = module.match0(this, ctx);
      break;
    case 1:
      code = module.match1(this, args[0], ctx);
      break;
    case 2:
      code = module.match2(this, args[0], args[1], ctx);
      break;
    case 4:
      code = module.match4(this, args[0], args[1], args[2], args[3], ctx);
      break;
    // Three arguments, or more than four, land here in this stub and so end in noSuchSelector,
    // unlike Kawa, whose ModuleMethod checks such calls with match3 or matchN.
    default:
      code = ModuleBody.NO_SUCH_SELECTOR;
    }
    if ((code & 0xFFFF0000) == MATCH_WRONG_TYPE)
      throw new IllegalArgumentException("argument " + (code & 0xFFFF) + " to " + this + " has the wrong type: " + args[(code & 0xFFFF) - 1]);
    if (code < 0)
      throw ModuleBody.noSuchSelector(this);
    Object[] values = { ctx.value1, ctx.value2, ctx.value3, ctx.value4 };
    switch (ctx.pc)
    {
    case 0:
      return module.apply0(this);
    case 1:
      return module.apply1(this, values[0]);
    case 2:
      return module.apply2(this, values[0], values[1]);
    default:
      return module.apply4(this, values[0], values[1], values[2], values[3]);
    }
  }

  @Override
  public String toString()
  {
    return "#<procedure " + (name == null ? "lambda" : name) + ">";
  }
}
