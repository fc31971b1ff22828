/*
 * Binder-style interface (it extends IInterface) to a remote ad service. It covers setting and
 * reading the unit id, readiness, stop and pause, volume, mute and autoplay, registering a
 * callback and a listener, loading and attaching ads by request token, passing native and playback
 * options, listing assets, and setting mediation and user ids.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.internal.ads.zzblu;
import com.google.android.gms.internal.ads.zzbpe;

import java.util.List;

public interface AdServiceInterface extends IInterface {

    void setAdUnitId(String adUnitId);

    String getAdUnitId();

    boolean isReady();

    void stop();

    void pause();

    void setVolume(float volume);

    float getVolume();

    void setMuted(boolean muted);

    void setAutoPlay(boolean autoPlay);

    void setCallback(AdServiceCallback callback);

    void setListener(IntPair listener);

    void loadAd(String adUnitId, AdRequestToken adRequestToken);

    void setPlaybackOptions(zzbpe options);

    void setNativeOptions(zzblu options);

    void attachAd(AdRequestToken adRequestToken, String name);

    List getAssets();

    void setMediationId(String id);

    void setUserId(String value);
}
