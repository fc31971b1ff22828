/*
 * Rebuilds a ParcelHolder from tagged fields up to the end position from the header: id 1 gives an
 * int, id 2 a ParcelItem built by its CREATOR, any other id goes to skipUnknownField, and absent
 * fields stay 0 or null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        int field1 = 0;
        ParcelItem item = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == 1) {
                field1 = ParcelReader.readInteger(readInt, parcel);
            } else if (c != 2) {
                ParcelReader.skipUnknownField(readInt, parcel);
            } else {
                item = ParcelReader.createParcelable(parcel, readInt, ParcelItem.CREATOR);
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        return new ParcelHolder(field1, item);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelHolder[i];
    }
}
