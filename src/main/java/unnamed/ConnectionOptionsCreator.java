/*
 * Rebuilds a ConnectionOptions object from a parcel written as a block of tagged fields.
 * createFromParcel reads the block header to learn where the block ends, then reads field headers
 * until that position. Fields 1 to 6 are stored by number, unknown fields are skipped, and the end
 * position is checked. Fields absent from the parcel keep their defaults: null for the string and
 * binder, false for the flags.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ConnectionOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String text = null;
        boolean flag2 = false;
        boolean flag3 = false;
        IBinder binder = null;
        boolean flag5 = false;
        boolean flag6 = false;
        int end = ParcelReader.readHeader(parcel);
        while (parcel.dataPosition() < end) {
            int parameter = parcel.readInt();
            // The char cast keeps only the low 16 bits of the header int as the field number, so a
            // header of 0x00080002 selects case 2; the full header still goes to the reader so it
            // can use the upper bits.
            switch ((char) parameter) {
                case 1:
                    text = ParcelReader.readString(parameter, parcel);
                    break;
                case 2:
                    flag2 = ParcelReader.readBoolean(parameter, parcel);
                    break;
                case 3:
                    flag3 = ParcelReader.readBoolean(parameter, parcel);
                    break;
                case 4:
                    binder = ParcelReader.readIBinder(parameter, parcel);
                    break;
                case 5:
                    flag5 = ParcelReader.readBoolean(parameter, parcel);
                    break;
                case 6:
                    flag6 = ParcelReader.readBoolean(parameter, parcel);
                    break;
                default:
                    // Skipping by header lets a parcel with extra field numbers still be read,
                    // since the loop would otherwise lose its place in the block.
                    ParcelReader.skipUnknownField(parameter, parcel);
                    break;
            }
        }
        // Runs after the loop so a block whose fields overran the end recorded in the header is
        // caught here rather than silently accepted.
        ParcelReader.checkEndOfBlock(end, parcel);
        return new ConnectionOptions(text, flag2, flag3, binder, flag5, flag6);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectionOptions[size];
    }
}
