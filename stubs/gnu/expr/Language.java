// Stand-in for Kawa's gnu.expr.Language, written for the VIP screen: the language that code runs
// in.
package gnu.expr;

public class Language
{
  private static Language defaultLanguage;

  public static void setDefaults(Language language)
  {
    defaultLanguage = language;
  }
}
