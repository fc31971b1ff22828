package unnamed;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Ad formats; code is the format name the ad server's config and provider lists use.
 */
public enum AdType {
    NATIVE("native"),
    NATIVE_NEWSFLOW_1_IMAGE("native_newsflow_1_image"),
    NATIVE_NEWSFLOW_3_IMAGES("native_newsflow_3_images"),
    DISPLAY_HTML_300x250("display_html_300x250"),
    BANNER_SMALL("banner_small"),
    BANNER_INLINE_SMALL("banner_inline_small"),
    INTERSTITIAL("interstitial"),
    REWARDED_VIDEO("rewarded_video"),
    FULLSCREEN("fullscreen"),
    BANNER_ADAPTIVE("banner_adaptive"),
    NATIVE_INTERSTITIAL("native_interstitial"),
    LEADS("leads"),
    POLL("poll"),
    SURVEY_SINGLE_CHOICE("survey_single_choice"),
    SURVEY_MULTIPLE_CHOICE("survey_multiple_choice"),
    SURVEY_FEW_QUESTIONS("survey_few_questions");

    @NonNull
    public static final AdType DEFAULT = NATIVE;
    @NonNull
    public static final Set<AdType> ALL = Collections.unmodifiableSet(EnumSet.allOf(AdType.class));
    @NonNull
    public final String code;
    /** Checked first by the ad request's rejection rules; no file says which formats are restricted, so none is. */
    public final boolean restricted = false;

    AdType(@NonNull String code) {
        this.code = code;
    }

    /** Banner formats draw their own view, so an empty slot of theirs gets a placeholder only when empty ads show. */
    public boolean usesAlternateLayout() {
        return this == BANNER_SMALL || this == BANNER_INLINE_SMALL || this == BANNER_ADAPTIVE || this == DISPLAY_HTML_300x250;
    }

    /**
     * Throws IllegalArgumentException for a code no format has.
     */
    @NonNull
    public static AdType fromCode(@NonNull String code) {
        for (AdType type : values()) {
            if (type.code.equals(code)) {
                return type;
            }
        }
        throw new IllegalArgumentException("unknown ad format: " + code);
    }
}
