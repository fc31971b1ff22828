package unnamed;

import androidx.annotation.NonNull;

/**
 * The ad style of a placement; styleName is the "style" value in the ad server's config.
 */
public enum AdSize {
    BIG("BIG"),
    SMALL("SMALL"),
    UNSPECIFIED("UNSPECIFIED");

    @NonNull
    public final String styleName;

    AdSize(@NonNull String styleName) {
        this.styleName = styleName;
    }
}
