/*
 * Rebuilds a ParcelEntry from a parcel by reading tagged fields up to the bound returned by
 * ParcelReader.readHeader. newArray supplies typed ParcelEntry arrays for Parcelable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelEntryCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int validateObjectHeader = ParcelReader.readHeader(parcel);
    int i = 0;
    long j = -1;
    String str = null;
    while (parcel.dataPosition() < validateObjectHeader) {
      int readInt = parcel.readInt();
      // Casting to char keeps only the low 16 bits as the field id, so 0x00050003 selects case 3.
      // Unknown ids are skipped, and fields that never appear keep 0, -1 and null.
      switch ((char) readInt) {
        case 1:
          str = ParcelReader.readStringField(readInt, parcel);
          break;
        case 2:
          i = ParcelReader.readIntField(readInt, parcel);
          break;
        case 3:
          j = ParcelReader.readLongField(readInt, parcel);
          break;
        default:
          ParcelReader.skipUnknownField(readInt, parcel);
          break;
      }
    }
    ParcelReader.finishHeader(validateObjectHeader, parcel);
    return new ParcelEntry(i, j, str);
  }

  @Override
  public final Object[] newArray(int i) {
    return new ParcelEntry[i];
  }
}
