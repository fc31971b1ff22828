/*
 * Maps negative numeric ad error codes to named errors with readable messages, where some errors
 * cover several codes. fromCode scans the constants in declaration order and returns UNKNOWN when
 * nothing matches.
 */
package unnamed;

import androidx.annotation.NonNull;

public enum AdErrorCode {
    NO_SUITABLE_AD(new int[]{-1, -104, -105, -106, -107, -116, -117}, "no suitable ad"),
    INVALID_PARAMETER(-2, "invalid parameter"),
    NO_PRIVILEGE(-4, "no privilege"),
    FORCE_STOPPED(-5, "ad or material force stopped"),
    BUNDLE_BLOCKED(-12, "bundle is blocked"),
    INVALID_PLACEMENT_KEY(-100, "invalid placement key"),
    FAILED_TO_GET_PLACEMENT_INFO(new int[]{-101, -103}, "failed to get placement info"),
    PLACEMENT_IS_OFFLINE(-102, "placement is offline"),
    INVALID_JSON_FORMAT(-108, "invalid json format"),
    MEDIUM_ERROR(new int[]{-109, -110, -111}, "medium error"),
    PUBLISHER_ERROR(new int[]{-112, -113, -120, -121}, "publisher error"),
    BUNDLE_NOT_MATCH(-114, "bundle id is not match"),
    EMPTY_ARTICLE_INFO(new int[]{-118, -119}, "empty article info"),
    VAST_FAILED_TO_DOWNLOAD_VIDEO(-200, "failed to download video of interstitial"),
    VAST_PLAYBACK_ERROR(-201, "internal vast error from IMA SDK"),
    VAST_IGNORE_SKIPPABLE_AD(-202, "ignore skippable ad"),
    INTERNAL_ERROR(-300, "internal error"),
    NETWORK_ERROR(-400, "network error"),
    PERSISTENT_STORAGE_EMPTY(-500, "persistent storage is empty"),
    PERSISTENT_STORAGE_EXPIRED(-501, "persistent storage has expired"),
    PERSISTENT_STORAGE_INTERNAL_ERROR(-502, "persistent storage internal error"),
    PERSISTENT_STORAGE_PARSING_ERROR(-503, "persistent storage parsing error"),
    PERSISTENT_STORAGE_INITIALIZATION_ERROR(-504, "persistent storage initialization error"),
    UNKNOWN(-1000, "unknown");

    /**
     * Left at 0 for constants built from an array; only the single-code constructor sets it.
     */
    public int code;
    public final String message;
    /**
     * Null for single-code constants, so fromCode has to test it before looping.
     */
    public int[] codes;

    AdErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    AdErrorCode(int[] codes, String message) {
        this.codes = codes;
        this.message = message;
    }

    @NonNull
    public static AdErrorCode fromCode(int code) {
        final AdErrorCode[] all;
        final int total = (all = values()).length;

        // The scan is linear in the number of constants: fromCode(-103) stops at
        // FAILED_TO_GET_PLACEMENT_INFO through its list, while -115 appears in no list or code and
        // yields UNKNOWN.
        for(int i = 0; i < total; ++i) {
            final AdErrorCode errorCode = all[i];
            // A constant's code list is checked before its single code; array-built constants keep
            // code 0, so fromCode(0) returns NO_SUITABLE_AD, the first constant.
            if(errorCode.codes != null && errorCode.codes.length > 0) {
                for(int j = 0; j < errorCode.codes.length; ++j) {
                    if(errorCode.codes[j] == code) {
                        return errorCode;
                    }
                }
            }

            if(errorCode.code == code) {
                return errorCode;
            }
        }

        return UNKNOWN;
    }
}
