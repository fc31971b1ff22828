/*
 * Subclasses produce a SlotPager of AdHandle lists for an Activity; pending is a HashSet, so a
 * Callback added twice is held once.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.List;

public abstract class ItemLoader {
  public interface Callback {
    void onComplete();
  }

  @NonNull public final HashSet<Callback> pending = new HashSet<>();

  public abstract SlotPager<List<AdHandle>> fetchItems(Activity activity);
}
