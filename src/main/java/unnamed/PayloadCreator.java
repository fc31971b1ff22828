/*
 * Parcelable creator that reads a SearchTerm from a parcel as a run of tagged fields, keeping a
 * string and an int and skipping any other field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class PayloadCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcelIn) {
        // Returns the end position of the object; the inner loop reads fields until the parcel
        // reaches it.
        int len = ParcelReader.readHeader(parcelIn);
        String text = null;
        int value = 0;

        // The outer loop body runs once: the inner loop drains the fields and the return follows.
        while(true) {
            while(parcelIn.dataPosition() < len) {
                int header = parcelIn.readInt();
                // The field id is the header's low 16 bits; ids other than 1 and 2 are skipped,
                // and a field never seen leaves text null or value 0.
                switch((char)header) {
                    case 1:
                        text = ParcelReader.readString(header, parcelIn);
                        break;
                    case 2:
                        value = ParcelReader.readInt(header, parcelIn);
                        break;
                    default:
                        ParcelReader.skipField(header, parcelIn);
                }
            }

            ParcelReader.checkEnd(len, parcelIn);
            return new SearchTerm(text, value);
        }
    }

    public final Object[] newArray(int size) {
        return new SearchTerm[size];
    }
}
