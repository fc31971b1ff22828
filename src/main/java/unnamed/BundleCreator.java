/*
 * Rebuilds a ConnectionInfo from a safe-parcel stream. It reads tagged fields up to the end
 * position returned by validateObjectHeader, keeps the four ids it knows and passes every other
 * header to SafeParcelReader.u. Fields absent from the parcel keep their starting values: code 0,
 * and null extras, features and telemetry.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int code = 0;
        Bundle extras = null;
        ConnectionTelemetryConfiguration telemetry = null;
        Feature[] features = null;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id. Example: header
            // 0x00080003 selects case 3.
            switch ((char) header) {
                case 1:
                    extras = SafeParcelReader.b(header, parcel);
                    break;
                case 2:
                    features = SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                    break;
                case 3:
                    code = SafeParcelReader.p(header, parcel);
                    break;
                case 4:
                    telemetry = SafeParcelReader.createParcelable(parcel, header, ConnectionTelemetryConfiguration.CREATOR);
                    break;
                default:
                    SafeParcelReader.u(header, parcel);
            }
        }

        SafeParcelReader.k(end, parcel);
        ConnectionInfo info = new ConnectionInfo(0);
        info.extras = extras;
        info.features = features;
        info.code = code;
        info.telemetry = telemetry;
        return info;
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectionInfo[size];
    }
}
