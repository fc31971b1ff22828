/*
 * Holds two byte arrays as a parcelable value. Equality compares the arrays' contents, and
 * writeToParcel stores the arrays as numbered fields 1 and 2 inside one header block.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Arrays;

public final class ByteArrayPair
  extends AbstractSafeParcelable
{
  public static final Parcelable.Creator<ByteArrayPair> CREATOR = new BytePairParcelCreator();
  public final byte[] first;
  public final byte[] second;
  
  public ByteArrayPair(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2)
  {
    first = paramArrayOfByte1;
    second = paramArrayOfByte2;
  }
  
  @Override
  public final boolean equals(Object paramObject)
  {
    if (!(paramObject instanceof ByteArrayPair)) {
      return false;
    }
    ByteArrayPair localByteArrayPair = (ByteArrayPair)paramObject;
    // Arrays.equals compares element by element and treats two null arrays as equal, so pairs
    // built from separately allocated but identical bytes match.
    return (Arrays.equals(first, localByteArrayPair.first)) && (Arrays.equals(second, localByteArrayPair.second));
  }
  
  @Override
  public final int hashCode()
  {
    return Arrays.hashCode(new Object[] { first, second });
  }
  
  @Override
  public final void writeToParcel(@NonNull Parcel paramParcel, int paramInt)
  {
    // The incoming flags parameter is reused to hold beginHeader's return value. That value must
    // reach finishHeader unchanged, because it closes the block opened here.
    paramInt = ParcelWriter.beginHeader(20293, paramParcel);
    ParcelWriter.writeByteArray(paramParcel, 1, first, false);
    ParcelWriter.writeByteArray(paramParcel, 2, second, false);
    ParcelWriter.finishHeader(paramInt, paramParcel);
  }
}
