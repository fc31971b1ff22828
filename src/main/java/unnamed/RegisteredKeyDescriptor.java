/*
 * Parcelable record of a registered key: version, key type, key handle bytes and name. The
 * constructor parses the type string. equals and hashCode use the handle contents, type and name,
 * but not the version. writeToParcel writes the four fields as numbered entries inside a header
 * block, which the RecordParcelCreator in CREATOR reads back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Arrays;

@Deprecated
public final class RegisteredKeyDescriptor extends SafeParcelableBase {

    public final int version;

    public final KeyType type;

    public final byte[] keyHandle;

    public final String name;

    public RegisteredKeyDescriptor(String keyType, String name, int version, byte[] keyHandle) {
        this.version = version;
        try {
            // A type string that cannot be parsed becomes an IllegalArgumentException.
            this.type = KeyType.parse(keyType);
        } catch (KeyType.ParseException parseException) {
            throw new IllegalArgumentException(parseException);
        }
        this.keyHandle = keyHandle;
        this.name = name;
    }

    @Override
    public final boolean equals(@NonNull Object other) {
        if (this == other)
            return true;
        if (!(other instanceof RegisteredKeyDescriptor))
            return false;
        RegisteredKeyDescriptor that = (RegisteredKeyDescriptor) other;
        // Compares handle contents rather than array identity; two null handles count as equal.
        if (!Arrays.equals(this.keyHandle, that.keyHandle))
            return false;
        if (this.type != that.type)
            return false;
        String otherName = that.name;
        String str = this.name;
        return (str == null) ? ((otherName == null)) : str.equals(otherName);
    }

    @Override
    public final int hashCode() {
        // Version is left out, as in equals, so descriptors that differ only in version hash alike
        // and compare equal.
        int hash = (Arrays.hashCode(keyHandle) + 31) * 31 + this.type.hashCode();
        String name = this.name;
        return hash * 31 + ((name == null) ? 0 : name.hashCode());
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        // beginHeader returns the position that endHeader needs to close the block, and fields 1
        // to 4 are written between the two calls.
        int i = ParcelWriter.beginHeader(20293, dest);
        // Field 1 is written by hand: a header declaring a 4-byte value, followed by the int.
        ParcelWriter.writeHeader(dest, 1, 4);
        dest.writeInt(this.version);
        ParcelWriter.writeString(dest, 2, this.type.value, false);
        ParcelWriter.writeByteArray(dest, 3, this.keyHandle, false);
        ParcelWriter.writeString(dest, 4, this.name, false);
        ParcelWriter.endHeader(i, dest);
    }

    @NonNull
    public static final Parcelable.Creator<RegisteredKeyDescriptor> CREATOR = new RecordParcelCreator();
}
