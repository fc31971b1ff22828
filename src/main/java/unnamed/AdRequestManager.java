/*
 * Keeps one preloaded AdPlayer per MediaInfo in a process-wide map. startAdRequest creates the
 * player, stores it under the media key and sends an ads request through the player's ads manager.
 * takeAdRequest later removes that player and binds an AdBreakHandler to it. Taking before any
 * start for that media returns null. Because the map is a plain HashMap, MediaInfo's equals and
 * hashCode decide which entry matches, and a second start for the same media replaces the earlier
 * player.
 */
package unnamed;

import android.content.Context;
import android.os.StrictMode;

import com.google.ads.interactivemedia.v3.impl.AdsRequestImpl;
import com.google.ads.interactivemedia.v3.impl.data.TestingConfiguration;
import com.google.ads.interactivemedia.v3.internal.zzacx;
import com.google.ads.interactivemedia.v3.internal.zzagg;
import com.google.ads.interactivemedia.v3.internal.zzagj;
import com.google.ads.interactivemedia.v3.internal.zzes;

import java.util.HashMap;
import java.util.UUID;

public final class AdRequestManager {
    public static final AdRequestManager INSTANCE = new AdRequestManager();
    /**
     * Keyed by MediaInfo. Entries leave only through takeAdRequest, so a player that is started
     * but never taken stays referenced here.
     */
    public final HashMap pendingRequests = new HashMap();

    public final AdPlayer takeAdRequest(MediaInfo media, AdBreakHandler handler) {
        // The entry is removed even when it is then left alone. A player that already has a
        // handler is returned as is, without being rebound or notified.
        AdPlayer remove = (AdPlayer) pendingRequests.remove(media);
        if (remove != null && remove.adBreakHandler == null) {
            remove.adBreakHandler = handler;
            if (remove.isReady()) {
                remove.adBreakHandler.onAdReady();
            } else {
                AdErrorType error = remove.lastError;
                // Only these two error types reach the handler's listener. Any other error, or no
                // error yet, leaves the new handler with no callback from this method.
                if (error == AdErrorType.VAST_FAILED_TO_DOWNLOAD_VIDEO || error == AdErrorType.NO_SUITABLE_AD) {
                    AdErrorListener listener = (AdErrorListener) remove.adBreakHandler.errorListener;
                    if (listener != null) {
                        listener.onError(error);
                    }
                }
            }
        }
        return remove;
    }

    public final void startAdRequest(Context context, MediaInfo mediaInfo, boolean enabled) {
        AdPlayer adPlayer = new AdPlayer(context, enabled);
        pendingRequests.put(mediaInfo, adPlayer);
        // The request is skipped when the player already has one outstanding or was built without
        // an ads manager. The player stays in the map either way.
        if (adPlayer.pendingRequest == null && adPlayer.adsManagerImpl != null) {
            adPlayer.globalState.getClass();
            AdsRequestImpl adsRequestImpl = new AdsRequestImpl();
            // usesAdTagUrl only chooses which of the two request fields receives the same adTag
            // string.
            if (mediaInfo.usesAdTagUrl) {
                adsRequestImpl.a = mediaInfo.adTag;
            } else {
                adsRequestImpl.b = mediaInfo.adTag;
            }
            adPlayer.ignoreSkippable = false;
            adsRequestImpl.d = AdsRequestImpl.AutoPlayState.CLICK;
            adsRequestImpl.c = adPlayer.adListener;
            adsRequestImpl.g = 8000.0f;
            Object obj = new Object();
            adsRequestImpl.i = obj;
            // The same new object goes on the request and on the player. Once pendingRequest is
            // non-null, the guard above skips a further request on this player.
            adPlayer.pendingRequest = obj;
            com.google.ads.interactivemedia.v3.impl.t manager = adPlayer.adsManagerImpl;
            TestingConfiguration testingConfiguration = manager.r;
            String requestId;
            if (testingConfiguration != null && testingConfiguration.i()) {
                // UUID generation may touch the disk, so allow it for this call only
                StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskReads().build());
                requestId = UUID.randomUUID().toString();
                StrictMode.setThreadPolicy(threadPolicy);
            } else {
                requestId = UUID.randomUUID().toString();
            }
            adsRequestImpl.f(7269288012000L);
            // The requestId given to the task is the one used to look up the builder below, so the
            // task and the timing record share one id.
            manager.b.a(new RequestAdsTask(manager, adsRequestImpl, requestId, 0), manager.p);
            zzacx builder = manager.q.b(requestId);
            zzagg timing = zzes.a(7269288012000L, 7269288012000L);
            builder.l();
            zzagj.w((zzagj) builder.b, timing);
        }
    }
}
