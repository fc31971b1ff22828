/*
 * Wraps one non-null PendingIntent so it can travel in a Parcel, written as field 1 between a
 * header's begin and finish calls.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public final class PendingIntentParcel extends ParcelableBase {
    public final PendingIntent pendingIntent;

    public PendingIntentParcel(@NonNull PendingIntent pendingIntent) {
        NullChecks.checkNotNull(pendingIntent);
        this.pendingIntent = pendingIntent;
    }

    @NonNull
    public static final Parcelable.Creator<PendingIntentParcel> CREATOR = new PendingIntentParcelCreator();

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        // finishHeader needs the start position returned here, so the field write must sit between
        // the two calls.
        int headerStart = ParcelWriter.beginHeader(20293, dest);
        ParcelWriter.writeParcelable(dest, 1, pendingIntent, flags, false);
        ParcelWriter.finishHeader(headerStart, dest);
    }
}
