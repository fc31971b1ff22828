/*
 * Parcelable wrapper around one PendingIntent, with equality based on that intent and a
 * header-framed parcel layout that CREATOR reads back.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Arrays;

public final class PendingIntentParcelable extends AbstractSafeParcelable {

    public final PendingIntent pendingIntent;
    public PendingIntentParcelable(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof PendingIntentParcelable)) {
            return false;
        } else {
            final PendingIntentParcelable that = (PendingIntentParcelable) other;
            return ObjectUtils.equalsNullable(this.pendingIntent, that.pendingIntent);
        }
    }

    @Override
    public final int hashCode() {
        // Hashes the single field that equals compares, so equal wrappers hash alike, and two
        // wrappers of null are equal.
        return Arrays.hashCode(new Object[]{this.pendingIntent});
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int flags) {
        // The field is written between beginHeader and endHeader, and endHeader must receive the
        // position that beginHeader returned.
        int headerPosition = ParcelWriter.beginHeader(20293, parcel);
        // Field id 1 is the id that CREATOR has to read the intent under.
        ParcelWriter.writeParcelable(parcel, 1, this.pendingIntent, flags, false);
        ParcelWriter.endHeader(headerPosition, parcel);
    }

    @NonNull
    public static final Parcelable.Creator<PendingIntentParcelable> CREATOR;

    static {
        CREATOR = new PendingIntentCreator();
    }
}
