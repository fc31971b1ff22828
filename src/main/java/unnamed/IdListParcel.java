/*
 * Parcelable holding an int count and a list; writeToParcel frames both inside one begin and
 * finish header pair, writing the list as a string list.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

public final class IdListParcel extends AbstractSafeParcelable {

    /**
     * Android rebuilds Parcelable instances through a public static field that must be named
     * CREATOR, so this name cannot change.
     */
    @NonNull
    public static final Parcelable.Creator<IdListParcel> CREATOR = new IdListParcelCreator();
    public final int count;
    public List items;

    public IdListParcel(int count, List items) {
        this.count = count;
        this.items = items;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel out, int flags) {
        int header = LifecycleScope.beginHeader(20293, out);
        LifecycleScope.writeHeader(out, 1, 4);
        out.writeInt(this.count);
        LifecycleScope.writeStringList(out, 2, this.items, false);
        LifecycleScope.finishHeader(header, out);
    }
}
