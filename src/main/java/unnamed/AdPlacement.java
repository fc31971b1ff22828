package unnamed;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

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

    AdPlacement(@NonNull String code) {
        this.code = code;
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
