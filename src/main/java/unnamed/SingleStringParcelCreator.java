/*
 * Reads a StringHolder from a parcel of tagged fields: field id 1 supplies the string, any other
 * field is skipped, and a missing field leaves the value null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SingleStringParcelCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readHeader(parcel);
      String value = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // Only the low 16 bits of the header identify the field, which the char cast keeps.
         if ((char)header != 1) {
            ParcelReader.skipField(header, parcel);
         } else {
            value = ParcelReader.readString(header, parcel);
         }
      }

      ParcelReader.ensureAtEnd(end, parcel);
      return new StringHolder(value);
   }

   @Override
   public final Object[] newArray(int size) {
      return new StringHolder[size];
   }
}
