package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class FlagParcelCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new FlagParcel[size];
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        int end = SafeParcelReader.validateObjectHeader(source);
        boolean value = false;
        while (source.dataPosition() < end) {
            int header = source.readInt();
            // the low 16 bits of the header hold the field id
            if ((char) header != '\u0001') {
                SafeParcelReader.skipUnknownField(header, source);
                continue;
            }
            value = SafeParcelReader.readBoolean(header, source);
        }
        SafeParcelReader.ensureAtEnd(end, source);
        return new FlagParcel(value);
    }
}
