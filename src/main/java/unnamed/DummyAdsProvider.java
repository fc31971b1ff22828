/*
 * Ad provider that never delivers an ad: prefetch and bindAd report the same error to the callback
 * before returning, isAvailable answers false and loadAd returns null. INSTANCE is a ready shared
 * instance.
 */
package unnamed;

import com.opera.app.sports.ads.AdItem;
import com.opera.app.sports.ads.AdProvider;

import androidx.annotation.NonNull;

public final class DummyAdsProvider extends AdProviderBase {
    @NonNull
    public static final DummyAdsProvider INSTANCE = new DummyAdsProvider();

    @Override
    public void prefetch(@NonNull AdProvider.AdCallback callback, @NonNull AdLoadOptions options) {
        callback.onError("dummy ads provider always failed");
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public void bindAd(@NonNull AdProvider.AdCallback callback, AdProvider.AdPolicy policy, @NonNull AdLoadOptions options) {
        callback.onError("dummy ads provider always failed");
    }

    @Override
    public AdItem loadAd(AdProvider.AdPolicy policy) {
        // Callers must handle a null result here, whatever policy they pass.
        return null;
    }
}
