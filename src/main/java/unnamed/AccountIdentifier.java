/*
 * Holds an account identifier and its display name as a parcelable value. The constructor trims
 * and checks the identifier, equals and hashCode compare both strings, and writeToParcel writes
 * them as fields 1 and 2 between ParcelWriter.begin and finish.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Arrays;

public final class AccountIdentifier extends AbstractSafeParcelable {
    @NonNull
    public static final Parcelable.Creator<AccountIdentifier> CREATOR = new AccountIdentifierCreator();
    public final String accountId;
    public final String displayName;

    public AccountIdentifier(@NonNull String accountId, @NonNull String displayName) {
        NullChecks.checkNotNull(accountId, "Account identifier cannot be null");
        // Trimming happens before the empty check, so an identifier of only spaces is rejected,
        // and " a " is stored as "a" and equals an identifier built from "a".
        String trimmed = accountId.trim();
        NullChecks.checkNotEmpty(trimmed, "Account identifier cannot be empty");
        this.accountId = trimmed;
        // The display name must not be empty, but it is stored as given, untrimmed.
        NullChecks.checkNotEmpty(displayName);
        this.displayName = displayName;
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof AccountIdentifier)) return false;
        AccountIdentifier accountIdentifier = (AccountIdentifier)object;
        return ObjectUtils.equalsNullable(this.accountId, accountIdentifier.accountId)
                && ObjectUtils.equalsNullable(displayName, accountIdentifier.displayName);
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, so equal identifiers always give equal
        // hashes.
        return Arrays.hashCode(new Object[]{accountId, displayName});
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int flags) {
        // begin returns the start position that finish takes back to close the object, so the
        // field writes must stay between these two calls.
        int start = ParcelWriter.begin(20293, parcel);
        ParcelWriter.writeString(parcel, 1, this.accountId, false);
        ParcelWriter.writeString(parcel, 2, this.displayName, false);
        ParcelWriter.finish(start, parcel);
    }
}
