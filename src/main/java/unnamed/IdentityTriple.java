/*
 * Immutable name, type and optional label, parcelled in a header-delimited field format. Name and
 * type are checked at construction, while label may be null. equals and hashCode both use all
 * three fields, so equal triples hash alike.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Arrays;

public final class IdentityTriple extends AbstractSafeParcelable {

  @NonNull
  public static final Parcelable.Creator<IdentityTriple> CREATOR = new IdentityTripleCreator();

  @NonNull
  public final String name;

  @NonNull
  public final String type;

  public final String label;

  public IdentityTriple(@NonNull String name,
                        @NonNull String type, String label) {
    NullChecks.check(name);
    this.name = name;
    NullChecks.check(type);
    this.type = type;
    this.label = label;
  }

  @Override
  public final boolean equals(@NonNull Object obj) {
    // instanceof also rejects null, so equals(null) returns false despite the annotation.
    if (!(obj instanceof IdentityTriple)) {
      return false;
    }
    IdentityTriple other = (IdentityTriple) obj;
    return EqualityUtil.areEqual(name, other.name) &&
        EqualityUtil.areEqual(type, other.type) &&
        EqualityUtil.areEqual(label, other.label);
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(new Object[]{name,
        type, label});
  }

  @Override
  public final void writeToParcel(@NonNull Parcel parcel, int flags) {
    // The fields are written under ids 2, 3 and 4 inside a header opened with 20293 and closed by
    // finishObjectHeader; a reader must match these ids.
    int headerStart = ParcelWriter.beginObjectHeader(20293, parcel);
    ParcelWriter.writeString(parcel, 2, name, false);
    ParcelWriter.writeString(parcel, 3, type, false);
    ParcelWriter.writeString(parcel, 4, label, false);
    ParcelWriter.finishObjectHeader(headerStart, parcel);
  }
}
