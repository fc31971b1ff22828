/*
 * Rebuilds an AdRequestParcel from a Parcel that uses ParcelReader's tagged-field layout.
 * createFromParcel first reads the object header to learn where the object ends. It then loops
 * over the fields: each field starts with an int header, and the header's low 16 bits are the
 * field id that picks which typed reader fills which local. A field missing from the parcel keeps
 * its zero, false or null default. An unknown id is skipped, so a parcel with extra or missing
 * fields still decodes.
 */
package unnamed;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class AdRequestParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateHeader consumes the object header and returns the data position where this
        // object's fields end, which bounds the loop below.
        int end = ParcelReader.validateHeader(parcel);
        // Each local starts at the value the built object gets when its field id never appears in
        // the parcel.
        long long2 = 0L;
        long long26 = 0L;
        int int1 = 0;
        int int4 = 0;
        boolean bool6 = false;
        int int7 = 0;
        boolean bool8 = false;
        boolean bool18 = false;
        int int20 = 0;
        int int23 = 0;
        int int25 = 0;
        Bundle bundle3 = null;
        ArrayList list5 = null;
        String string9 = null;
        AdOptionsParcel options10 = null;
        Location location11 = null;
        String string12 = null;
        Bundle bundle13 = null;
        Bundle bundle14 = null;
        ArrayList list15 = null;
        String string16 = null;
        String string17 = null;
        AdInfoParcel info19 = null;
        String string21 = null;
        ArrayList list22 = null;
        String string24 = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps only the low 16 bits of the header as the field id, while each
            // reader still gets the full header. For example, a header whose low 16 bits are 9
            // lands in case 9 and fills string9, whatever its upper bits hold.
            switch ((char) header) {
                case 1:
                    int1 = ParcelReader.readInt(header, parcel);
                    break;
                case 2:
                    long2 = ParcelReader.readLong(header, parcel);
                    break;
                case 3:
                    bundle3 = ParcelReader.readBundle(header, parcel);
                    break;
                case 4:
                    int4 = ParcelReader.readInt(header, parcel);
                    break;
                case 5:
                    list5 = ParcelReader.readList(header, parcel);
                    break;
                case 6:
                    bool6 = ParcelReader.readBoolean(header, parcel);
                    break;
                case 7:
                    int7 = ParcelReader.readInt(header, parcel);
                    break;
                case 8:
                    bool8 = ParcelReader.readBoolean(header, parcel);
                    break;
                case 9:
                    string9 = ParcelReader.readString(header, parcel);
                    break;
                case 10:
                    // A nested parcelable is decoded by the creator of its own type, so this field
                    // and field 11 recurse into the AdOptionsParcel and Location creators.
                    options10 = ParcelReader.readParcelable(parcel, header, AdOptionsParcel.CREATOR);
                    break;
                case 11:
                    location11 = ParcelReader.readParcelable(parcel, header, Location.CREATOR);
                    break;
                case 12:
                    string12 = ParcelReader.readString(header, parcel);
                    break;
                case 13:
                    bundle13 = ParcelReader.readBundle(header, parcel);
                    break;
                case 14:
                    bundle14 = ParcelReader.readBundle(header, parcel);
                    break;
                case 15:
                    list15 = ParcelReader.readList(header, parcel);
                    break;
                case 16:
                    string16 = ParcelReader.readString(header, parcel);
                    break;
                case 17:
                    string17 = ParcelReader.readString(header, parcel);
                    break;
                case 18:
                    bool18 = ParcelReader.readBoolean(header, parcel);
                    break;
                case 19:
                    info19 = ParcelReader.readParcelable(parcel, header, AdInfoParcel.CREATOR);
                    break;
                case 20:
                    int20 = ParcelReader.readInt(header, parcel);
                    break;
                case 21:
                    string21 = ParcelReader.readString(header, parcel);
                    break;
                case 22:
                    list22 = ParcelReader.readList(header, parcel);
                    break;
                case 23:
                    int23 = ParcelReader.readInt(header, parcel);
                    break;
                case 24:
                    string24 = ParcelReader.readString(header, parcel);
                    break;
                case 25:
                    int25 = ParcelReader.readInt(header, parcel);
                    break;
                case 26:
                    long26 = ParcelReader.readLong(header, parcel);
                    break;
                // An unknown id is skipped rather than rejected, so the loop keeps moving forward
                // past fields this creator does not know.
                default:
                    ParcelReader.skipField(header, parcel);
                    break;
            }
        }
        // Called once, after all fields are read, with the end from validateHeader, so the final
        // read position is checked before the object is built.
        ParcelReader.ensureEnd(end, parcel);
        // The constructor arguments follow field ids 1 to 26 in order, so adding a field means
        // changing its case, its local and its constructor slot together.
        return new AdRequestParcel(int1, long2, bundle3, int4, list5, bool6, int7, bool8, string9, options10, location11, string12, bundle13, bundle14, list15, string16, string17, bool18,
                info19, int20, string21, list22, int23, string24, int25, long26);
    }

    @Override
    public final Object[] newArray(int i) {
        // Only allocates an empty typed array of length i.
        return new AdRequestParcel[i];
    }
}
