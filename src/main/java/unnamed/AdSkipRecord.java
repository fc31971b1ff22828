package unnamed;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * When the user last skipped the ads of a place: stored in the ads preferences under prefKey, as
 * the time of the skip.
 */
public final class AdSkipRecord {
    @NonNull
    public final AdLocation config;
    @NonNull
    public final String prefKey;

    public AdSkipRecord(@NonNull AdLocation config) {
        this.config = config;
        this.prefKey = "ads_skipped_" + config.name().toLowerCase(Locale.US);
    }

    @NonNull
    public static AdSkipRecord of(@NonNull AdLocation config) {
        return new AdSkipRecord(config);
    }
}
