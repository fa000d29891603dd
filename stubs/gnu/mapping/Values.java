// Stand-in for Kawa's gnu.mapping.Values, written for the VIP screen: multiple (here: no) values.
package gnu.mapping;

import gnu.lists.Consumer;

public class Values
{
  public static final Values empty = new Values();

  /**
   * This array is always empty, so a Values writes nothing in this stub, unlike Kawa's Values,
   * which can hold any number of values.
   */
  private final Object[] values = {};

  /**
   * Writes each of the values, or the single value, to the consumer.
   */
  public static void writeValues(Object value, Consumer out)
  {
    for (Object each : value instanceof Values ? ((Values) value).values : new Object[] { value })
      out.writeObject(each);
  }
}
