/*
 * Static helpers that get the load and show config builders from an InterstitialAdApi by calling
 * buildLoadAdConfig_2 and buildShowAdConfig_2.
 */
package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.InterstitialAdApi;

public final class InterstitialAdConfigs {
    public static Ad.LoadConfigBuilder createLoadConfig(InterstitialAdApi api) {
        return api.buildLoadAdConfig_2();
    }

    public static FullScreenAd.ShowConfigBuilder createShowConfig(InterstitialAdApi api) {
        return api.buildShowAdConfig_2();
    }
}
