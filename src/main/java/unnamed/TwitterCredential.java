/*
 * Credential for the twitter.com provider that holds a non-empty username and token and can be
 * copied. It is written to a Parcel as fields 1 and 2 inside an object header, which
 * TwitterCredentialCreator reads back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public final class TwitterCredential extends AbstractCredential {
    @NonNull
    public static final Parcelable.Creator<TwitterCredential> CREATOR = new TwitterCredentialCreator();
    public final String token;
    public final String username;

    public TwitterCredential(@NonNull String username, @NonNull String token) {
        // Each argument is checked before it is stored, so an empty value makes the constructor
        // fail.
        ArgChecks.checkNotEmpty(username);
        this.username = username;
        ArgChecks.checkNotEmpty(token);
        this.token = token;
    }

    @Override
    @NonNull
    public final String getProviderId() {
        return "twitter.com";
    }

    @Override
    @NonNull
    public final AbstractCredential copy() {
        return new TwitterCredential(this.username, this.token);
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int i) {
        int start = ParcelWriter.beginObject(20293, parcel);
        ParcelWriter.writeString(parcel, 1, this.username, false);
        ParcelWriter.writeString(parcel, 2, this.token, false);
        // finishObject takes the start returned by beginObject, so the two calls must stay paired
        // around the field writes.
        ParcelWriter.finishObject(start, parcel);
    }
}
