/*
 * Resolves a config id to an AdPinger and later sends an ad request for a fixed ad unit through
 * it. Which path zza takes depends on whether a listener was given.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbzw;
import com.google.android.gms.internal.ads.zzfiq;
import com.google.android.gms.internal.ads.zzgct;

public final class AdLoadTask extends AdLoadBase {
    public final AdListener2 listener;
    public final String adUnitId;
    public final AdPinger adRequest;

    public AdLoadTask(
            final Context context,
            final String configId,
            final String adUnitId,
            final AdListener2 listener) {
        // The id handed to AdPinger is the configId resolved within this context, not the raw
        // configId.
        final var id = AdsGlobals.INSTANCE.utils.resolve(context, configId);

        this.adRequest = new AdPinger(id);

        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    @Override
    public void zza() {
        final String adUnitId = this.adUnitId;
        final AdPinger adRequest = this.adRequest;
        final AdListener2 listener = this.listener;

        // With a listener, the request goes through a zzfiq built from the listener's response,
        // the AdPinger and the zzbzw.zze handler. Without one, AdPinger.zza is called directly
        // with the ad unit id.
        if (listener != null) {
            final zzgct handler = zzbzw.zze;

            final AdResponse1 response = listener.response;

            new zzfiq(response, adRequest, handler, null).zzd(adUnitId);
        } else {
            adRequest.zza(adUnitId);
        }
    }
}
