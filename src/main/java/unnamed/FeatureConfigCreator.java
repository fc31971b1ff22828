/*
 * Rebuilds a FeatureConfig from a Parcel in the tagged-field layout. The object header gives the
 * end position, and each field's header carries its id in its low 16 bits. Ids 1 to 6 fill the
 * constructor arguments in order. A missing field keeps null, false or zero, and an unknown id is
 * skipped; ensureEnd runs before the object is built.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class FeatureConfigCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        BaseConfig baseConfig = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        int[] firstIds = null;
        int count = 0;
        int[] secondIds = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // For example, a header whose low 16 bits are 4 fills firstIds with an int array,
            // whatever its upper bits hold.
            switch ((char) header) {
                case 1:
                    baseConfig = ParcelReader.readParcelable(parcel, header, BaseConfig.CREATOR);
                    break;
                case 2:
                    firstFlag = ParcelReader.readBoolean(header, parcel);
                    break;
                case 3:
                    secondFlag = ParcelReader.readBoolean(header, parcel);
                    break;
                case 4:
                    firstIds = ParcelReader.readIntArray(header, parcel);
                    break;
                case 5:
                    count = ParcelReader.readInt(header, parcel);
                    break;
                case 6:
                    secondIds = ParcelReader.readIntArray(header, parcel);
                    break;
                default:
                    ParcelReader.skipField(header, parcel);
                    break;
            }
        }
        ParcelReader.ensureEnd(end, parcel);
        return new FeatureConfig(baseConfig, firstFlag, secondFlag, firstIds, count, secondIds);
    }

    @Override
    public final Object[] newArray(int i) {
        return new FeatureConfig[i];
    }
}
