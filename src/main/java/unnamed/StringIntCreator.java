package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringIntCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int intValue = 0;
        String stringValue = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char)header;
            if (fieldId != '\u0001') {
                if (fieldId != '\u0002') {
                    SafeParcelReader.skipUnknownField(header, parcel);
                    continue;
                }
                intValue = SafeParcelReader.readIntValue(header, parcel);
                continue;
            }
            stringValue = SafeParcelReader.readStringValue(header, parcel);
        }
        SafeParcelReader.finishObjectHeader(end, parcel);
        return new StringIntPair(stringValue, intValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StringIntPair[size];
    }
}
