/*
 * Lookup tables from small int codes to fixed folder and feature names, plus string-building
 * helpers. Codes outside the listed cases reach throw null, which raises a NullPointerException.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;

public final class AppStrings {
    /**
     * Codes 1, 2 and 3 map to adxads, adxlib and storage. getAdCacheDir relies on the exception
     * for any other code to return null.
     */
    public static String cacheFolderName(int adType) {
        String cacheFolderAdx = "adxads";
        String cacheFolderFlowAds = "adxlib";
        String cacheFolderStorage = "storage";
        switch (adType){
            case 1:return cacheFolderAdx;
            case 2:return cacheFolderFlowAds;
            case 3:return cacheFolderStorage;
            default:throw null;
        }
    }

    /**
     * Codes 1 to 18 map to feature names; for example, 15 maps to ads.
     */
    public static String featureName(int i) {
        switch (i){
            case 1: return "app_start";
            case 2: return "in_app_install";
            case 3: return "appsflyer";
            case 4: return "firebase_xmpp";
            case 5: return "gaid";
            case 6: return "news_settings";
            case 7: return "permissions";
            case 8: return "push_notifications";
            case 9: return "user_settings";
            case 10: return "statistic";
            case 11: return "sys_utils";
            case 12: return "user_followed";
            case 13: return "user_locale";
            case 14: return "user_ids_cache";
            case 15: return "ads";
            case 16: return "feature_flags";
            case 17: return "news_bar";
            case 18: return "event_entrance";
            default:
                throw null;
        }
    }
    public static String concat(String str, String cdn){
        StringBuilder sb = new StringBuilder(str);
        sb.append(cdn);
        return sb.toString();
    }
    /**
     * Appends the five values with no separators, so ("u/", 2, "t", 5, "de") gives u/2t5de.
     * Callers must put any delimiters in the strings themselves.
     */
    public static StringBuilder buildString(String baseUrl, int pageType, String teamName, int teamId, String countryCode) {
        return new StringBuilder(baseUrl)
                .append(pageType)
                .append(teamName)
                .append(teamId)
                .append(countryCode);
    }
    /**
     * Stores loadJob under apkUrl, replacing any earlier value. Returns an empty HashSet whose
     * initial capacity, not size, is i; a negative i throws IllegalArgumentException.
     */
    public static HashSet putAndNewHashSet(HashMap drawableHashMap, String apkUrl, Object loadJob, int i) {
        drawableHashMap.put(apkUrl,  loadJob);
        return new HashSet(i);
    }
}
