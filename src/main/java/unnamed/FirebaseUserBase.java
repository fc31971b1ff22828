/*
 * Abstract user contract that joins safe-parcelable support with UserProfile and holds no state of
 * its own. Every method is abstract, so subclasses decide how identity, provider info, metadata
 * and linking are stored. Methods annotated @NonNull, including zzd and zze, must never return
 * null, while getProviderId and zzg carry no such promise.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.firebase_auth_api.zzafm;
import com.google.android.gms.internal.firebase_auth_api.zzaft;

import java.util.ArrayList;
import java.util.List;

public abstract class FirebaseUserBase extends AbstractSafeParcelable implements UserProfile {
    @NonNull
    public abstract UserMetadata getUserMetadata();
    @NonNull
    public abstract List<? extends UserProfile> getProviderUserInfo();
    public abstract String getProviderId();
    @NonNull
    public abstract String getUid();
    public abstract boolean isAnonymous();
    @NonNull
    public abstract AuthUser linkWithProviders(@NonNull List list);
    public abstract void setMetadata(@NonNull zzafm metadata);
    @NonNull
    public abstract AuthUser getAuthUser();
    public abstract void setProviderInfos(List<zzaft> list);
    @NonNull
    public abstract zzafm getMetadataProto();
    public abstract void setUserInfos(@NonNull ArrayList arrayList);
    @NonNull public abstract List<zzaft> getUserInfos();
    @NonNull public abstract String zzd();
    @NonNull public abstract String zze();
    public abstract List<String> zzg();
}
