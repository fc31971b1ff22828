package unnamed;

/**
 * Creative formats of the ad server's ads (the creative's format/type field), which the ad code
 * also names PollType and AdCreativeType.
 */
public enum CreativeType {
    NATIVE,
    NATIVE_NEWSFLOW_1_IMAGE,
    NATIVE_NEWSFLOW_3_IMAGES,
    NATIVE_EXPANDABLE_CARD,
    NATIVE_INTERSTITIAL,
    NATIVE_320x50,
    NATIVE_VAST,
    BIG_CARD,
    BIG_CARD_800x700,
    VIDEO_16x9,
    DISPLAY_300x250,
    DISPLAY_320x480,
    DISPLAY_320x50,
    DISPLAY_HTML_300x250,
    DISPLAY_HTML_320x480,
    VAST_3_URL,
    VAST_3_XML,
    PREBID_BANNER,
    PREBID_INTERSTITIAL,
    PREBID_NATIVE,
    LEADS,
    POLL,
    SURVEY_SINGLE_CHOICE,
    SURVEY_MULTIPLE_CHOICE,
    SURVEY_FEW_QUESTIONS
}
