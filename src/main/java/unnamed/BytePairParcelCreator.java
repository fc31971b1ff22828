package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class BytePairParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        byte[] a1 = null;
        byte[] a2 = null;

        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char)header;
            if (fieldId != '\u0001') {
                if (fieldId != '\u0002') {
                    ParcelReader.skipUnknownField(header, parcel);
                } else {
                    a2 = ParcelReader.createByteArray(header, parcel);
                }
            } else {
                a1 = ParcelReader.createByteArray(header, parcel);
            }
        }

        ParcelReader.ensureAtEnd(end, parcel);
        return new ByteArrayPair(a1, a2);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ByteArrayPair[size];
    }
}
