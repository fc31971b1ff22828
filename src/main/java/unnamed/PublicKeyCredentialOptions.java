/*
 * Immutable, parcelable options for a public key credential request. A challenge byte array and a
 * relying party id are required. Timeout, allow list, request id, extensions, protocol version,
 * token binding and timestamp are optional. The constructor rejects a missing challenge or rpId
 * and parses the protocol version name. equals and hashCode compare by content, and writeToParcel
 * writes each field under its own numbered tag.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PublicKeyCredentialOptions extends CredentialRequestBase {

    @NonNull
    public static final Parcelable.Creator<PublicKeyCredentialOptions> CREATOR = new PublicKeyCredentialOptionsCreator();

    @NonNull
    public final byte[] challenge;
    public final Double timeoutSeconds;

    @NonNull
    public final String rpId;
    public final List allowList;
    public final Integer requestId;
    public final ExtensionsInfo extensions;
    public final ProtocolVersion protocolVersion;
    public final TokenBindingInfo tokenBinding;
    public final Long timestamp;

    public PublicKeyCredentialOptions(@NonNull byte[] challenge, Double timeoutSeconds, @NonNull String rpId, ArrayList allowList, Integer requestId, ExtensionsInfo extensions, String protocolVersionName, TokenBindingInfo tokenBinding, Long timestamp) {
        // Only challenge and rpId are checked for null; every other argument may be null.
        NullChecks.checkNotNull(challenge);
        this.challenge = challenge;
        this.timeoutSeconds = timeoutSeconds;
        NullChecks.checkNotNull(rpId);
        this.rpId = rpId;
        this.allowList = allowList;
        this.requestId = requestId;
        this.extensions = extensions;
        this.timestamp = timestamp;
        // A null name leaves protocolVersion null. An unknown name surfaces as an unchecked
        // IllegalArgumentException that wraps the parse failure, so callers need not handle the
        // checked exception.
        if (protocolVersionName != null) {
            try {
                this.protocolVersion = ProtocolVersion.fromString(protocolVersionName);
            } catch (UnsupportedProtocolVersionException e) {
                throw new IllegalArgumentException(e);
            }
        } else {
            this.protocolVersion = null;
        }
        this.tokenBinding = tokenBinding;
    }

    @Override
    public final boolean equals(@NonNull Object obj) {
        if (!(obj instanceof PublicKeyCredentialOptions)) {
            return false;
        }
        PublicKeyCredentialOptions other = (PublicKeyCredentialOptions) obj;
        // The challenge is compared byte by byte, and the allow lists by containsAll in both
        // directions. Order and repeats are therefore ignored: [a, a, b] equals [b, a]. A null
        // list equals only another null list.
        return Arrays.equals(this.challenge, other.challenge) && ObjectUtils.equalsNullable(this.timeoutSeconds, other.timeoutSeconds) && ObjectUtils.equalsNullable(this.rpId, other.rpId) && ((this.allowList == null && other.allowList == null) || (this.allowList != null && other.allowList != null && this.allowList.containsAll(other.allowList) && other.allowList.containsAll(this.allowList))) && ObjectUtils.equalsNullable(this.requestId, other.requestId) && ObjectUtils.equalsNullable(this.extensions, other.extensions) && ObjectUtils.equalsNullable(this.protocolVersion, other.protocolVersion) && ObjectUtils.equalsNullable(this.tokenBinding, other.tokenBinding) && ObjectUtils.equalsNullable(this.timestamp, other.timestamp);
    }

    @Override
    public final int hashCode() {
        // The challenge adds its content hash rather than its identity hash, so two arrays with
        // equal bytes hash alike.
        Object[] values = {Integer.valueOf(Arrays.hashCode(this.challenge)), this.timeoutSeconds, this.rpId, this.allowList, this.requestId, this.extensions, this.protocolVersion, this.tokenBinding, this.timestamp};
        int i = Arrays.hashCode(values);
        return i;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int i) {
        String str = null;
        int start = ParcelWriter.beginObject(20293, parcel);
        // Fields are written under tags 2 through 10, in declaration order, inside the frame
        // opened by beginObject.
        ParcelWriter.writeByteArray(parcel, 2, this.challenge, false);
        ParcelWriter.writeDouble(parcel, 3, this.timeoutSeconds);
        ParcelWriter.writeString(parcel, 4, this.rpId, false);
        ParcelWriter.writeList(parcel, 5, this.allowList, false);
        ParcelWriter.writeInteger(parcel, 6, this.requestId);
        ParcelWriter.writeParcelable(parcel, 7, this.extensions, i, false);
        // The protocol version is written as its string value, the same form the constructor
        // parses, or as null when absent.
        ProtocolVersion version = this.protocolVersion;
        if (version == null) {
            str = null;
        } else {
            str = version.value;
        }
        ParcelWriter.writeString(parcel, 8, str, false);
        ParcelWriter.writeParcelable(parcel, 9, this.tokenBinding, i, false);
        ParcelWriter.writeLong(parcel, 10, this.timestamp);
        ParcelWriter.finishObject(start, parcel);
    }
}
