/*
 * Keeps up to five per-tool-type values plus a fallback. The slot is chosen by the tool type of
 * the event's first pointer.
 */
package unnamed;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

public final class PointerSlots<T>
{
  /**
   * Arrays.asList gives a fixed-size list: set works, but add or remove would throw.
   */
  public final List<T> slots = Arrays.asList((T[])new Object[] { null, null, null, null, null });
  public final T fallback;
  
  public PointerSlots(@NonNull T paramT)
  {
    fallback = paramT;
  }
  
  public final T get(@NonNull MotionEvent paramMotionEvent)
  {
    // Only pointer index 0 is read. A tool type above 4 would make slots.get throw
    // IndexOutOfBoundsException.
    int i = paramMotionEvent.getToolType(0);
    T localObject = slots.get(i);
    if (localObject == null) {
      localObject = fallback;
    }
    return localObject;
  }
  
  public final void set(int paramInt, T paramT)
  {
    boolean bool = true;
    // The index must fall in 0 to 4. The result of that range test is passed to
    // checkArgumentPlain.
    if ((paramInt < 0) || (paramInt > 4)) {
      bool = false;
    }
    MiscUtils.checkArgumentPlain(bool);
    List<T> localList = slots;
    // Checks that the slot is still empty before writing, by passing that test's result to
    // checkStateText.
    MiscUtils.checkStateText(null, localList.get(paramInt) == null);
    localList.set(paramInt, paramT);
  }
}
