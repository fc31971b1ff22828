package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class RecordParcelCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(final Parcel source) {
    String appIdBytes = null;
    String transportsBytes = null;
    byte[] keyHandleBytes = null;
    int keyHandleLength = 0;

    int end = ParcelUtils.readHeader(source);
    for (;source.dataPosition() < end;) {
      int rawVal = source.readInt();
      switch ((char) rawVal) {
      case '\u0001':
        keyHandleLength = ParcelUtils.readIntField(rawVal, source);
        break;
      case '\u0002':
        appIdBytes = ParcelUtils.readString(rawVal, source);
        break;
      case '\u0003':
        keyHandleBytes = ParcelUtils.readByteArray(rawVal, source);
        break;
      case '\u0004':
        transportsBytes = ParcelUtils.readString(rawVal, source);
        break;
      default:
        ParcelUtils.skipUnknownField(rawVal, source);
      }
    }
    ParcelUtils.finishHeader(end, source);
    return new RegisteredKeyDescriptor(appIdBytes,
        transportsBytes,
        keyHandleLength,
        keyHandleBytes);
  }

  @Override
  public final Object[] newArray(final int i) {
    return new RegisteredKeyDescriptor[i];
  }
}
