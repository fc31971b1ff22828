/*
 * Parcelable record holding an account identifier, a label and an int of flags. It writes these as
 * numbered fields in a headed parcel block.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Arrays;

public final class ParcelableDescriptor extends AbstractSafeParcelable {

    @NonNull
    public static final Parcelable.Creator<ParcelableDescriptor> CREATOR = new ParcelableDescriptorCreator();

    public final AccountIdentifier key;

    public final String label;

    public final int flags;

    public ParcelableDescriptor(AccountIdentifier key, String string, int n) {
        // The key must be non-null. The label is stored as given and may be null, since equals
        // compares it with a null-tolerant check.
        NullChecks.checkNotNull(key);
        this.key = key;
        this.label = string;
        this.flags = n;
    }

    @Override
    public final boolean equals(Object that) {
        if (!(that instanceof ParcelableDescriptor)) {
            return false;
        }
        ParcelableDescriptor other = (ParcelableDescriptor) that;
        AccountIdentifier obj = other.key;
        return ObjectUtils.equalsNullable(key, obj) && ObjectUtils.equalsNullable(label, other.label) && flags == other.flags;
    }

    @Override
    public final int hashCode() {
        // The hash omits flags. This stays consistent with equals, because equal objects share
        // both key and label.
        return Arrays.hashCode(new Object[]{key, label});
    }

    @Override
    public final void writeToParcel(@NonNull Parcel out, int flags) {
        // beginHeader returns a position that finishHeader needs later to close the block.
        int i = ParcelWriter.beginHeader(20293, out);
        // The method's flags parameter is passed to the nested parcelable, while the field
        // this.flags is written separately as field 3.
        ParcelWriter.writeParcelable(out, 1, key, flags, false);
        ParcelWriter.writeString(out, 2, label, false);
        // Field 3 gets a header declaring 4 bytes, which matches the single int written next.
        ParcelWriter.writeFieldHeader(out, 3, 4);
        out.writeInt(this.flags);
        ParcelWriter.finishHeader(i, out);
    }
}
