/*
 * Parcelable.Creator that rebuilds an IntPair from a header-delimited parcel. Field 1 fills the
 * first int and field 2 the second. Unknown fields are skipped, and absent fields stay 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ValuePairCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateHeader(parcel);
    int bitFlags = 0;
    int eventType = 0;
    while(parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // The (char) cast keeps the low 16 bits of the header, which the cases below treat as the
      // field id.
      switch(((char)header)) {
        case 1: {
          bitFlags = ParcelReader.readInt(header, parcel);
          break;
        }
        case 2: {
          eventType = ParcelReader.readInt(header, parcel);
          break;
        }
        default: {
          ParcelReader.skipField(header, parcel);
          break;
        }
      }
    }

    // Confirms that reading stopped exactly at end before the result is built.
    ParcelReader.ensureAtEnd(end, parcel);
    return new IntPair(bitFlags, eventType);
  }

  @Override
  public final Object[] newArray(int size) {
    return new IntPair[size];
  }
}
