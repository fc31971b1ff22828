/*
 * Builds one of two groups of containers, chosen by paramInt. A value of 1 gives ArrayMap,
 * SparseArray, ItemArray and ArrayMap. Any other value gives three Stores and a 32-element Slot
 * array.
 */
package unnamed;

import android.util.SparseArray;

public final class ContainerSet
{
  public final Object first;
  public final Object second;
  public final Object third;
  public Object fourth;
  
  public ContainerSet(int paramInt)
  {
    if (paramInt != 1)
    {
      first = new Store();
      second = new Store();
      third = new Store();
      fourth = new Slot[32];
      return;
    }
    first = new ArrayMap();
    second = new SparseArray();
    third = new ItemArray();
    fourth = new ArrayMap();
  }
}
