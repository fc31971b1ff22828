/*
 * Immutable sign-in request built from four option objects plus a label, an enabled flag and a
 * version, all written to an Android Parcel through ParcelWriter. The constructor requires the
 * password and GoogleIdTokenOption options and fills in unsupported defaults for absent passkey
 * and client options, so equals, hashCode and writeToParcel can treat all four as present. Options
 * with conditional requirements check them in their own constructors. Each class defines value
 * equality and writes its fields under numbered tags between beginObject and endObject; the outer
 * request writes the options as nested parcelables.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public final class BeginSignInRequest extends AbstractSafeParcelable {
    /**
     * The platform finds the static CREATOR field to rebuild instances from a parcel, so each
     * parcelable class here declares one.
     */
    @NonNull
    public static final Parcelable.Creator<BeginSignInRequest> CREATOR = new BeginSignInRequestCreator();
    public final PasswordOption passwordOption;
    public final GoogleIdTokenOption googleIdTokenOption;
    public final String label;
    public final boolean enabled;
    public final int version;
    public final PasskeyOption passkeyOption;
    public final ClientOption clientOption;

    /**
     * Fails through NullChecks.checkNotNull when passwordOption or googleIdTokenOption is null;
     * label may stay null.
     */
    public BeginSignInRequest(PasswordOption passwordOption, GoogleIdTokenOption googleIdTokenOption, String label, boolean enabled, int version, PasskeyOption passkeyOption, ClientOption clientOption) {
        NullChecks.checkNotNull(passwordOption);
        this.passwordOption = passwordOption;
        NullChecks.checkNotNull(googleIdTokenOption);
        this.googleIdTokenOption = googleIdTokenOption;
        this.label = label;
        this.enabled = enabled;
        this.version = version;
        // A null passkeyOption becomes PasskeyOption(null, null, false), which that constructor
        // accepts because its null checks run only when supported is true. A request built with
        // null therefore equals one built with that explicit default.
        this.passkeyOption = passkeyOption == null ? new PasskeyOption(null, null, false) : passkeyOption;
        // Same rule for the client option: null becomes ClientOption(null, false), which passes
        // because value is checked only when supported.
        this.clientOption = clientOption == null ? new ClientOption(null, false) : clientOption;
    }

    /**
     * Option with one flag; two instances are equal exactly when supported matches.
     */
    public static final class PasswordOption extends AbstractSafeParcelable {
        @NonNull
        public static final Parcelable.Creator<PasswordOption> CREATOR = new PasswordOptionCreator();
        public final boolean supported;

        public PasswordOption(boolean supported) {
            this.supported = supported;
        }

        public final boolean equals(Object obj) {
            if (!(obj instanceof PasswordOption)) {
                return false;
            }
            PasswordOption passwordOption = (PasswordOption) obj;
            return this.supported == passwordOption.supported;
        }

        public final int hashCode() {
            return Arrays.hashCode(new Object[]{Boolean.valueOf(this.supported)});
        }

        /**
         * The value beginObject returns must be passed to endObject after the last field; field 1
         * carries supported as int 1 or 0.
         */
        public final void writeToParcel(@NonNull Parcel parcel, int i) {
            int header = ParcelWriter.beginObject(20293, parcel);
            ParcelWriter.writeHeader(parcel, 1, 4);
            parcel.writeInt(this.supported ? 1 : 0);
            ParcelWriter.endObject(header, parcel);
        }
    }

    /**
     * Option for requesting ID tokens. The constructor enforces its rules and normalizes the
     * values list so that equality ignores list order.
     */
    public static final class GoogleIdTokenOption extends AbstractSafeParcelable {
        @NonNull
        public static final Parcelable.Creator<GoogleIdTokenOption> CREATOR = new GoogleIdTokenOptionCreator();
        public final boolean supported;
        public final String serverClientId;
        public final String extraValue;
        public final boolean filterByAuthorizedAccounts;
        public final String secondaryValue;
        /**
         * Either null or a sorted, non-empty copy of the constructor's values, never the caller's
         * list itself.
         */
        public final ArrayList sortedValues;
        public final boolean requestVerifiedPhoneNumber;

        public GoogleIdTokenOption(boolean supported, String serverClientId, String extraValue, boolean filterByAuthorizedAccounts, String secondaryValue, ArrayList values, boolean requestVerifiedPhoneNumber) {
            // valid ends false only when both flags are true; the pairs (true, false), (false,
            // true) and (false, false) all pass.
            boolean valid = false;
            if (!filterByAuthorizedAccounts || !requestVerifiedPhoneNumber) {
                valid = true;
            }
            NullChecks.checkArgument("filterByAuthorizedAccounts and requestVerifiedPhoneNumber must not both be true; the Verified Phone Number feature only works in sign-ups.", valid);
            this.supported = supported;
            // serverClientId must be non-empty only when supported; an unsupported option may
            // carry null.
            if (supported) {
                NullChecks.checkNotEmpty(serverClientId, "serverClientId must be provided if Google ID tokens are requested");
            }
            this.serverClientId = serverClientId;
            this.extraValue = extraValue;
            this.filterByAuthorizedAccounts = filterByAuthorizedAccounts;
            ArrayList sorted = null;
            // Copying before sorting leaves the caller's list untouched. Inputs [b, a] and [a, b]
            // both store [a, b] and compare equal. A null list and an empty list both store null,
            // so they also compare equal.
            if (values != null && !values.isEmpty()) {
                ArrayList<String> copy = new ArrayList<>(values);
                Collections.sort(copy);
                sorted = copy;
            }
            this.sortedValues = sorted;
            this.secondaryValue = secondaryValue;
            this.requestVerifiedPhoneNumber = requestVerifiedPhoneNumber;
        }

        public final boolean equals(Object obj) {
            if (!(obj instanceof GoogleIdTokenOption)) {
                return false;
            }
            GoogleIdTokenOption googleIdTokenOption = (GoogleIdTokenOption) obj;
            // All seven fields take part; the nullable ones go through
            // ObjectComparisons.equalsNullable, and sortedValues is already normalized by the
            // constructor.
            return this.supported == googleIdTokenOption.supported && ObjectComparisons.equalsNullable(this.serverClientId, googleIdTokenOption.serverClientId) && ObjectComparisons.equalsNullable(this.extraValue, googleIdTokenOption.extraValue) && this.filterByAuthorizedAccounts == googleIdTokenOption.filterByAuthorizedAccounts && ObjectComparisons.equalsNullable(this.secondaryValue, googleIdTokenOption.secondaryValue) && ObjectComparisons.equalsNullable(this.sortedValues, googleIdTokenOption.sortedValues) && this.requestVerifiedPhoneNumber == googleIdTokenOption.requestVerifiedPhoneNumber;
        }

        public final int hashCode() {
            return Arrays.hashCode(new Object[]{Boolean.valueOf(this.supported), this.serverClientId, this.extraValue, Boolean.valueOf(this.filterByAuthorizedAccounts), this.secondaryValue, this.sortedValues, Boolean.valueOf(this.requestVerifiedPhoneNumber)});
        }

        /**
         * Tags 1 to 7 follow the constructor's parameter order, with booleans written as int 1 or
         * 0 and the sorted list under tag 6.
         */
        public final void writeToParcel(@NonNull Parcel parcel, int i) {
            int header = ParcelWriter.beginObject(20293, parcel);
            ParcelWriter.writeHeader(parcel, 1, 4);
            parcel.writeInt(this.supported ? 1 : 0);
            ParcelWriter.writeString(parcel, 2, this.serverClientId, false);
            ParcelWriter.writeString(parcel, 3, this.extraValue, false);
            ParcelWriter.writeHeader(parcel, 4, 4);
            parcel.writeInt(this.filterByAuthorizedAccounts ? 1 : 0);
            ParcelWriter.writeString(parcel, 5, this.secondaryValue, false);
            ParcelWriter.writeList(parcel, 6, this.sortedValues);
            ParcelWriter.writeHeader(parcel, 7, 4);
            parcel.writeInt(this.requestVerifiedPhoneNumber ? 1 : 0);
            ParcelWriter.endObject(header, parcel);
        }
    }

    /**
     * Deprecated option whose bytes and identifier must be non-null only when supported is true.
     */
    @Deprecated
    public static final class PasskeyOption extends AbstractSafeParcelable {
        @NonNull
        public static final Parcelable.Creator<PasskeyOption> CREATOR = new PasskeyOptionCreator();
        public final boolean supported;
        public final byte[] bytes;
        public final String identifier;

        public PasskeyOption(byte[] bytes, String identifier, boolean supported) {
            if (supported) {
                NullChecks.checkNotNull(bytes);
                NullChecks.checkNotNull(identifier);
            }
            this.supported = supported;
            // The array is stored as passed, not copied, so later changes to it change this
            // option's equality and hash.
            this.bytes = bytes;
            this.identifier = identifier;
        }

        /**
         * bytes are compared by content with Arrays.equals, so separate arrays holding the same
         * bytes are equal; identifiers match when both are null or equal.
         */
        public final boolean equals(Object obj) {
            String ownIdentifier;
            String otherIdentifier;
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PasskeyOption)) {
                return false;
            }
            PasskeyOption passkeyOption = (PasskeyOption) obj;
            return this.supported == passkeyOption.supported && Arrays.equals(this.bytes, passkeyOption.bytes) && ((ownIdentifier = this.identifier) == (otherIdentifier = passkeyOption.identifier) || (ownIdentifier != null && ownIdentifier.equals(otherIdentifier)));
        }

        public final int hashCode() {
            // Hash of supported and identifier, times 31, plus the content hash of bytes, matching
            // the content-based equals.
            return (Arrays.hashCode(new Object[]{Boolean.valueOf(this.supported), this.identifier}) * 31) + Arrays.hashCode(this.bytes);
        }

        public final void writeToParcel(@NonNull Parcel parcel, int i) {
            int header = ParcelWriter.beginObject(20293, parcel);
            ParcelWriter.writeHeader(parcel, 1, 4);
            parcel.writeInt(this.supported ? 1 : 0);
            ParcelWriter.writeByteArray(parcel, 2, this.bytes, false);
            ParcelWriter.writeString(parcel, 3, this.identifier, false);
            ParcelWriter.endObject(header, parcel);
        }
    }

    /**
     * Option whose value must be non-null only when supported is true; equality uses both fields.
     */
    public static final class ClientOption extends AbstractSafeParcelable {
        @NonNull
        public static final Parcelable.Creator<ClientOption> CREATOR = new ClientOptionCreator();
        public final boolean supported;
        public final String value;

        public ClientOption(String value, boolean supported) {
            if (supported) {
                NullChecks.checkNotNull(value);
            }
            this.supported = supported;
            this.value = value;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ClientOption)) {
                return false;
            }
            ClientOption clientOption = (ClientOption) obj;
            return this.supported == clientOption.supported && ObjectComparisons.equalsNullable(this.value, clientOption.value);
        }

        public final int hashCode() {
            return Arrays.hashCode(new Object[]{Boolean.valueOf(this.supported), this.value});
        }

        public final void writeToParcel(@NonNull Parcel parcel, int i) {
            int header = ParcelWriter.beginObject(20293, parcel);
            ParcelWriter.writeHeader(parcel, 1, 4);
            parcel.writeInt(this.supported ? 1 : 0);
            // Tag 1 holds supported as int 1 or 0, and tag 2 holds value.
            ParcelWriter.writeString(parcel, 2, this.value, false);
            ParcelWriter.endObject(header, parcel);
        }
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof BeginSignInRequest)) {
            return false;
        }
        BeginSignInRequest beginSignInRequest = (BeginSignInRequest) obj;
        // Options are compared through their own equals, so null options replaced in the
        // constructor compare like explicit defaults.
        return ObjectComparisons.equalsNullable(this.passwordOption, beginSignInRequest.passwordOption) && ObjectComparisons.equalsNullable(this.googleIdTokenOption, beginSignInRequest.googleIdTokenOption) && ObjectComparisons.equalsNullable(this.passkeyOption, beginSignInRequest.passkeyOption) && ObjectComparisons.equalsNullable(this.clientOption, beginSignInRequest.clientOption) && ObjectComparisons.equalsNullable(this.label, beginSignInRequest.label) && this.enabled == beginSignInRequest.enabled && this.version == beginSignInRequest.version;
    }

    public final int hashCode() {
        // version is left out of the hash. Requests that differ only in version are unequal but
        // hash alike, which still keeps the hashCode contract.
        return Arrays.hashCode(new Object[]{this.passwordOption, this.googleIdTokenOption, this.passkeyOption, this.clientOption, this.label, Boolean.valueOf(this.enabled)});
    }

    /**
     * Tags 1 to 7 follow the constructor's parameter order; the caller's flags i are passed on to
     * writeParcelable for each of the four options.
     */
    public final void writeToParcel(@NonNull Parcel parcel, int i) {
        int header = ParcelWriter.beginObject(20293, parcel);
        ParcelWriter.writeParcelable(parcel, 1, this.passwordOption, i, false);
        ParcelWriter.writeParcelable(parcel, 2, this.googleIdTokenOption, i, false);
        ParcelWriter.writeString(parcel, 3, this.label, false);
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.version);
        ParcelWriter.writeParcelable(parcel, 6, this.passkeyOption, i, false);
        ParcelWriter.writeParcelable(parcel, 7, this.clientOption, i, false);
        ParcelWriter.endObject(header, parcel);
    }
}
