/*
 * Rebuilds a ParcelEntry from a parcel written as a sequence of tagged fields. Each field starts
 * with an int whose low 16 bits give its id, and the whole int is passed to the ParcelReader call
 * that reads the value. Reading stops at the end position taken from the object header. Fields
 * that never appear keep null, 0 or false.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class NestedParcelEntryCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        String text = null;
        ParcelEntry[] entries = null;
        int value3 = 0;
        int value4 = 0;
        boolean flag5 = false;
        int value6 = 0;
        int value7 = 0;
        boolean flag9 = false;
        boolean flag10 = false;
        boolean flag11 = false;
        boolean flag12 = false;
        boolean flag13 = false;
        boolean flag14 = false;
        boolean flag15 = false;
        boolean flag16 = false;
        // Fields may arrive in any order, and a repeated id overwrites the value read earlier.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Casting to char keeps only the low 16 bits of the int, and those select the case.
            char c = (char) readInt;
            switch (c) {
                case 2:
                    text = ParcelReader.createString(readInt, parcel);
                    break;
                case 3:
                    value3 = ParcelReader.readInteger(readInt, parcel);
                    break;
                case 4:
                    value4 = ParcelReader.readInteger(readInt, parcel);
                    break;
                case 5:
                    flag5 = ParcelReader.readBoolean(readInt, parcel);
                    break;
                case 6:
                    value6 = ParcelReader.readInteger(readInt, parcel);
                    break;
                case 7:
                    value7 = ParcelReader.readInteger(readInt, parcel);
                    break;
                case 8:
                    // Id 8 holds a nested array whose elements are built by ParcelEntry.CREATOR,
                    // so entries can themselves contain entries.
                    entries = ParcelReader.createTypedArray(parcel, readInt, ParcelEntry.CREATOR);
                    break;
                case 9:
                    flag9 = ParcelReader.readBoolean(readInt, parcel);
                    break;
                case 10:
                    flag10 = ParcelReader.readBoolean(readInt, parcel);
                    break;
                case 11:
                    flag11 = ParcelReader.readBoolean(readInt, parcel);
                    break;
                case 12:
                    flag12 = ParcelReader.readBoolean(readInt, parcel);
                    break;
                case 13:
                    flag13 = ParcelReader.readBoolean(readInt, parcel);
                    break;
                case 14:
                    flag14 = ParcelReader.readBoolean(readInt, parcel);
                    break;
                case 15:
                    flag15 = ParcelReader.readBoolean(readInt, parcel);
                    break;
                case 16:
                    flag16 = ParcelReader.readBoolean(readInt, parcel);
                    break;
                // Any id without a case goes to skipUnknownField and the loop carries on.
                default:
                    ParcelReader.skipUnknownField(readInt, parcel);
                    break;
            }
        }
        // ensureAtEnd gets the same end position the loop stopped at.
        ParcelReader.ensureAtEnd(end, parcel);
        // The constructor order differs from the id order: entries, read under id 8, comes right
        // after value7.
        return new ParcelEntry(text, value3, value4, flag5, value6, value7, entries, flag9, flag10, flag11, flag12, flag13, flag14, flag15, flag16);
    }

    @Override
    public final Object[] newArray(int i) {
        // Every slot of the new array starts as null.
        return new ParcelEntry[i];
    }
}
