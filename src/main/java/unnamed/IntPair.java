/*
 * Immutable pair of ints written to a Parcel as one framed object holding two 4-byte int fields,
 * tagged 1 and 2; CREATOR rebuilds it through ValuePairCreator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntPair extends ParcelableModel {

    public static final Parcelable.Creator<IntPair> CREATOR = new ValuePairCreator();
    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // beginObject returns the start position that finishObject needs to close the frame, so
        // the two calls must bracket every field write.
        int start = ParcelWriter.beginObject(20293, parcel);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.first);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.second);
        ParcelWriter.finishObject(start, parcel);
    }
}
