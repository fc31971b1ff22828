/*
 * Rebuilds a BooleanFlags by reading tagged fields until the end offset taken from the header.
 * Field ids 2, 3 and 4 set the three booleans in order, any other id is skipped, and an absent
 * field stays false.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class BooleanFlagsParcelCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readHeader(parcel);
      boolean field2 = false;
      boolean field3 = false;
      boolean field4 = false;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // Casting to char keeps only the low 16 bits of the header, which hold the field id.
         switch((char)header) {
         case 2:
            field2 = ParcelReader.readBoolean(header, parcel);
            break;
         case 3:
            field3 = ParcelReader.readBoolean(header, parcel);
            break;
         case 4:
            field4 = ParcelReader.readBoolean(header, parcel);
            break;
         default:
            ParcelReader.skipField(header, parcel);
         }
      }

      ParcelReader.ensureAtEnd(end, parcel);
      return new BooleanFlags(field2, field3, field4);
   }

   @Override
   public final Object[] newArray(int size) {
      return new BooleanFlags[size];
   }
}
