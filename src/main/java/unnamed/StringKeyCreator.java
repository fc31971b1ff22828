/*
 * Rebuilds a StringKey from the single string read from a Parcel. A parse failure is rethrown as
 * an unchecked RuntimeException because createFromParcel cannot throw checked exceptions. newArray
 * allocates a typed StringKey array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringKeyCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        String readString = parcel.readString();
        try {
            return StringKey.parse(readString);
        } catch (StringKey.ParseException e) {
            throw new RuntimeException(e);
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new StringKey[i];
    }
}
