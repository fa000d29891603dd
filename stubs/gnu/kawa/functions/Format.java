// Stand-in for Kawa's gnu.kawa.functions.Format, written for the VIP screen: Lisp-style format
// strings, of which ~A (the next argument's text) is used.
package gnu.kawa.functions;

public class Format
{
  public static String formatToString(int column, String format, Object... args)
  {
    StringBuilder out = new StringBuilder();
    int next = 0;
    int start = 0;
    // Only ~A is replaced in this stub; other directives stay in the text and column is ignored,
    // unlike Kawa's Format, which handles them.
    for (int at = format.indexOf("~A"); at >= 0; at = format.indexOf("~A", start))
    {
      out.append(format, start, at).append(args[next++]);
      start = at + 2;
    }
    return out.append(format.substring(start)).toString();
  }
}
