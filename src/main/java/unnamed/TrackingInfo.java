/*
 * Maps each ad placement kind to the set of creative types it accepts. The sets overlap:
 * DISPLAY_HTML_300x250, for example, belongs to BANNER, INTER_SCROLLER and NATIVE. NATIVE is the
 * widest with nineteen types, against one for BANNER.
 */
package unnamed;

import java.util.EnumSet;
import java.util.Set;

public enum TrackingInfo {
    /**
     * BANNER accepts only the 300x250 HTML display type.
     */
    BANNER(EnumSet.of(
            CreativeType.DISPLAY_HTML_300x250
    )),
    INTER_SCROLLER(EnumSet.of(
            CreativeType.DISPLAY_HTML_300x250,
            CreativeType.DISPLAY_HTML_320x480,
            CreativeType.NATIVE_INTERSTITIAL
    )),
    INTERSTITIAL(EnumSet.of(
            CreativeType.DISPLAY_HTML_320x480,
            CreativeType.VAST_3_URL,
            CreativeType.VAST_3_XML,
            CreativeType.BIG_CARD,
            CreativeType.NATIVE_INTERSTITIAL
    )),
    NATIVE(EnumSet.of(
            CreativeType.BIG_CARD,
            CreativeType.BIG_CARD_800x700,
            CreativeType.DISPLAY_HTML_300x250,
            CreativeType.LEADS,
            CreativeType.NATIVE_EXPANDABLE_CARD,
            CreativeType.NATIVE_INTERSTITIAL,
            CreativeType.NATIVE_NEWSFLOW_1_IMAGE,
            CreativeType.NATIVE_NEWSFLOW_3_IMAGES,
            CreativeType.POLL,
            CreativeType.PREBID_BANNER,
            CreativeType.PREBID_INTERSTITIAL,
            CreativeType.PREBID_NATIVE,
            CreativeType.SURVEY_FEW_QUESTIONS,
            CreativeType.SURVEY_MULTIPLE_CHOICE,
            CreativeType.SURVEY_SINGLE_CHOICE,
            CreativeType.VAST_3_URL,
            CreativeType.VAST_3_XML,
            CreativeType.NATIVE_VAST,
            CreativeType.VIDEO_16x9
    ));

    /**
     * This is the EnumSet handed to the constructor, not a copy. It iterates in CreativeType
     * declaration order, not in the order listed above.
     */
    public final Set formats;

    TrackingInfo(EnumSet formats) {
        this.formats = formats;
    }
}
