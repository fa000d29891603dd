// Stand-in for Kawa's gnu.lists.VoidConsumer, written for the VIP screen: a consumer that discards
// what is written to it.
package gnu.lists;

public class VoidConsumer implements Consumer
{
  public static final VoidConsumer instance = new VoidConsumer();

  @Override
  public void writeObject(Object value)
  {
    // Discarding the value is this consumer's whole purpose.
  }
}
