/*
 * Parcelable value holding the options for creating a public key credential. The required parts
 * are the relying party, user, challenge and accepted credential parameters. The optional parts
 * are the timeout, excluded credentials, authenticator selection, request id, attestation
 * preference, token binding and extensions. The constructor checks the four required fields,
 * parses the token binding string into a TokenBinding and stores the rest; no field changes
 * afterwards. writeToParcel writes them as numbered fields 2 to 12 inside an object header,
 * turning the token binding back into its string. Equality ignores list order and compares byte
 * arrays by content.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PublicKeyCredentialCreationOptions extends SafeParcelableBase {

    @NonNull
    public final IdentityTriple rp;
    @NonNull
    public final CredentialUserEntity user;
    /**
     * Compared with Arrays.equals and hashed with Arrays.hashCode, so two arrays holding the same
     * bytes count as the same challenge.
     */
    @NonNull
    public final byte[] challenge;
    @NonNull
    public final List pubKeyCredParams;
    public final Double timeoutSeconds;
    public final List excludeCredentials;
    public final AuthenticatorSelection authenticatorSelection;
    public final Integer requestId;
    public final AttestationConveyance attestationConveyance;
    public final TokenBinding tokenBinding;
    public final ClientExtensions clientExtensions;
    @NonNull
    public static final Parcelable.Creator<PublicKeyCredentialCreationOptions> CREATOR = new CredentialCreationOptionsCreator();

    @Override
    public final boolean equals(@NonNull Object obj) {
        if (!(obj instanceof PublicKeyCredentialCreationOptions)) {
            return false;
        }
        PublicKeyCredentialCreationOptions other = (PublicKeyCredentialCreationOptions) obj;
        // Nullable fields go through ObjectUtils.equalsNullable, while the challenge bytes are
        // compared element by element.
        if (ObjectUtils.equalsNullable(this.rp, other.rp) && ObjectUtils.equalsNullable(this.user, other.user) && Arrays.equals(this.challenge, other.challenge) && ObjectUtils.equalsNullable(this.timeoutSeconds, other.timeoutSeconds)) {
            List thisCredParams = this.pubKeyCredParams;
            List otherCredParams = other.pubKeyCredParams;
            // Two-way containment treats the lists as equal when each holds every element of the
            // other, so order and duplicate counts are ignored: [A, B] equals [B, A, A].
            if (thisCredParams.containsAll(otherCredParams) && otherCredParams.containsAll(thisCredParams)) {
                List thisExcludeCreds = this.excludeCredentials;
                List otherExcludeCreds = other.excludeCredentials;
                // Two null exclusion lists count as equal. One null and one non-null list make the
                // objects unequal, and two non-null lists use the same two-way containment.
                if ((thisExcludeCreds != null || otherExcludeCreds != null) && (thisExcludeCreds == null || otherExcludeCreds == null || !thisExcludeCreds.containsAll(otherExcludeCreds) || !otherExcludeCreds.containsAll(thisExcludeCreds))) {
                    return false;
                }
                if (ObjectUtils.equalsNullable(this.authenticatorSelection, other.authenticatorSelection) && ObjectUtils.equalsNullable(this.requestId, other.requestId) && ObjectUtils.equalsNullable(this.attestationConveyance, other.attestationConveyance) && ObjectUtils.equalsNullable(this.tokenBinding, other.tokenBinding) && ObjectUtils.equalsNullable(this.clientExtensions, other.clientExtensions)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.rp, this.user, Arrays.hashCode(this.challenge), this.pubKeyCredParams, this.timeoutSeconds, this.excludeCredentials, this.authenticatorSelection, this.requestId, this.attestationConveyance, this.tokenBinding, this.clientExtensions});
    }

    public PublicKeyCredentialCreationOptions(@NonNull IdentityTriple rp, @NonNull CredentialUserEntity user, @NonNull byte[] challenge, @NonNull ArrayList pubKeyCredParams, Double timeoutSeconds, ArrayList excludeCredentials, AuthenticatorSelection authenticatorSelection, Integer requestId, AttestationConveyance attestationConveyance, String tokenBindingValue, ClientExtensions clientExtensions) {
        // Only the four required values are checked; the optional ones are stored as given, null
        // included.
        NullChecks.checkNotNull(rp);
        this.rp = rp;
        NullChecks.checkNotNull(user);
        this.user = user;
        NullChecks.checkNotNull(challenge);
        this.challenge = challenge;
        NullChecks.checkNotNull(pubKeyCredParams);
        this.pubKeyCredParams = pubKeyCredParams;
        this.timeoutSeconds = timeoutSeconds;
        this.excludeCredentials = excludeCredentials;
        this.authenticatorSelection = authenticatorSelection;
        this.requestId = requestId;
        this.attestationConveyance = attestationConveyance;
        TokenBinding tokenBinding = null;
        // A null string leaves tokenBinding null. A string that TokenBinding.parse rejects
        // surfaces as an IllegalArgumentException wrapping the parse exception.
        if (tokenBindingValue != null) {
            try {
                tokenBinding = TokenBinding.parse(tokenBindingValue);
            } catch (TokenBinding.InvalidStatusException e) {
                throw new IllegalArgumentException(e);
            }
        }
        this.tokenBinding = tokenBinding;
        this.clientExtensions = clientExtensions;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int flags) {
        // The position returned here goes to finishObjectHeader after the last field, so every
        // field write must fall between these two calls.
        int headerPosition = LifecycleOwnerKt.beginObjectHeader(20293, parcel);
        // Field numbers 2 to 12 tag each value in the parcel; a reader relies on the same numbers,
        // so they must stay fixed.
        LifecycleOwnerKt.writeParcelable(parcel, 2, this.rp, flags, false);
        LifecycleOwnerKt.writeParcelable(parcel, 3, this.user, flags, false);
        LifecycleOwnerKt.writeByteArray(parcel, 4, this.challenge, false);
        LifecycleOwnerKt.writeTypedList(parcel, 5, this.pubKeyCredParams, false);
        LifecycleOwnerKt.writeDoubleObject(parcel, 6, this.timeoutSeconds);
        LifecycleOwnerKt.writeTypedList(parcel, 7, this.excludeCredentials, false);
        LifecycleOwnerKt.writeParcelable(parcel, 8, this.authenticatorSelection, flags, false);
        LifecycleOwnerKt.writeIntegerObject(parcel, 9, this.requestId);
        LifecycleOwnerKt.writeParcelable(parcel, 10, this.attestationConveyance, flags, false);
        TokenBinding tokenBinding = this.tokenBinding;
        String tokenBindingValue;
        // The token binding travels as its string value, or as null when absent, matching the
        // string form the constructor accepts.
        if (tokenBinding == null) {
            tokenBindingValue = null;
        } else {
            tokenBindingValue = tokenBinding.value;
        }

        LifecycleOwnerKt.writeString(parcel, 11, tokenBindingValue, false);
        LifecycleOwnerKt.writeParcelable(parcel, 12, this.clientExtensions, flags, false);
        LifecycleOwnerKt.finishObjectHeader(headerPosition, parcel);
    }
}
