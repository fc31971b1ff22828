/*
 * Parcelable.Creator that rebuilds a Blobs from a parcel. It reads the object header to learn
 * where the object ends, then reads field headers until that position, filling three byte arrays
 * and a string array by field id and skipping any other id; fields absent from the parcel stay
 * null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class BlobsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int v = ParcelReader.validateObjectHeader(parcel);
        byte[] bArr = null;
        byte[] bArr2 = null;
        byte[] bArr3 = null;
        String[] strArr = null;
        while (parcel.dataPosition() < v) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id.
            switch ((char) readInt) {
                case 2:
                    bArr = ParcelReader.createByteArray(readInt, parcel);
                    break;
                case 3:
                    bArr2 = ParcelReader.createByteArray(readInt, parcel);
                    break;
                case 4:
                    bArr3 = ParcelReader.createByteArray(readInt, parcel);
                    break;
                case 5:
                    strArr = ParcelReader.createStringArray(readInt, parcel);
                    break;
                default:
                    ParcelReader.skipUnknownField(readInt, parcel);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(v, parcel);
        return new Blobs(bArr, bArr2, bArr3, strArr);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Blobs[size];
    }
}
