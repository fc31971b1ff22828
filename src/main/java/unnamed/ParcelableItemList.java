/*
 * Base for Parcelable containers whose subclasses supply a non-null list of PollItem objects.
 */
package unnamed;

import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

public abstract  class ParcelableItemList implements Parcelable {
    // Get item list
    @NonNull
    public abstract List<PollItem> getItems();
}
