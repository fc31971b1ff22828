package unnamed;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The ad SDK an ad comes from (callers also name it AdSdk); code is the "sdkSource" name the ad
 * server uses.
 */
public enum AdPlacement {
    ADMOB("admob"),
    FACEBOOK("facebook"),
    ADX("adx");

    @NonNull
    public static final Set<AdPlacement> ALL = Collections.unmodifiableSet(EnumSet.allOf(AdPlacement.class));
    @NonNull
    public final String code;
    /** Breaks ties between two ads of the same sort order: the SDK declared first ranks first. */
    public final int rank = ordinal();

    AdPlacement(@NonNull String code) {
        this.code = code;
    }

    /** How long a loaded ad of this SDK stays usable: AdMob's full-screen ads 4 hours, all others 1 hour. */
    public long getExpiryMillis(@NonNull AdType type) {
        boolean fullscreen = type == AdType.INTERSTITIAL || type == AdType.REWARDED_VIDEO || type == AdType.FULLSCREEN;
        return TimeUnit.HOURS.toMillis(this == ADMOB && fullscreen ? 4 : 1);
    }

    /**
     * Throws IllegalArgumentException for a code no SDK has.
     */
    @NonNull
    public static AdPlacement fromCode(@NonNull String code) {
        for (AdPlacement placement : values()) {
            if (placement.code.equals(code)) {
                return placement;
            }
        }
        throw new IllegalArgumentException("unknown ad provider: " + code);
    }
}
