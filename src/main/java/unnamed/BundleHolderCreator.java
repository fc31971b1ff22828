/*
 * Rebuilds a BundleHolder from a parcel of headed fields, reading until the end position that
 * readHeader returns.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleHolderCreator implements Parcelable.Creator<BundleHolder> {
    @Override
    public final BundleHolder createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits pick the field: 2 is the bundle and others are skipped, so without
            // field 2 the bundle stays null.
            switch ((char) header) {
                case 2:
                    bundle = ParcelReader.readBundle(header, parcel);
                    continue;
                default:
                    ParcelReader.skipUnknown(header, parcel);
            }
        }
        ParcelReader.finish(end, parcel);
        return new BundleHolder(bundle);
    }

    @Override
    public final BundleHolder[] newArray(int length) {
        return new BundleHolder[length];
    }
}
