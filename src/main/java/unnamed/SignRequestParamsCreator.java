package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.u2f.api.common.SignRequestParams;

import java.util.ArrayList;

public final class SignRequestParamsCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readHeader(parcel);
        Integer intValue = null;
        Double doubleValue = null;
        Uri uri = null;
        byte[] bytes = null;
        ArrayList keys = null;
        ChannelIdValue channelValue = null;
        String text = null;

        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch((char)header) {
                case '\u0002':
                    intValue = ParcelUtils.readInteger(header, parcel);
                    break;
                case '\u0003':
                    doubleValue = ParcelUtils.readDouble(header, parcel);
                    break;
                case '\u0004':
                    uri = ParcelUtils.readParcelable(parcel, header, Uri.CREATOR);
                    break;
                case '\u0005':
                    bytes = ParcelUtils.readByteArray(header, parcel);
                    break;
                case '\u0006':
                    keys = ParcelUtils.readTypedList(parcel, header, RegisteredKey.CREATOR);
                    break;
                case '\u0007':
                    channelValue = ParcelUtils.readParcelable(parcel, header, ChannelIdValue.CREATOR);
                    break;
                case '\b':
                    text = ParcelUtils.readString(header, parcel);
                    break;
                default:
                    ParcelUtils.skipField(header, parcel);
            }
        }

        ParcelUtils.ensureAtEnd(end, parcel);
        return new SignRequestParams(intValue, doubleValue, uri, bytes, keys, channelValue, text);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignRequestParams[size];
    }
}
