/*
 * fetchAd gathers screen, locale, country, installed-app, network, consent and placement data from
 * static config holders, system services and the FeedSource. It writes them into a JSON body and
 * posts that body to api/v1/sdk_fetch under a base URL chosen from the debug and override
 * settings; the response goes to the given callback. reportEvent sends a GET to an event URL, with
 * an EventReportListener that holds the event and the URL. SUCCESS_CODES is a status filter that
 * accepts 2xx codes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdRequestBuilder {
    public static void fetchAd(Context context, FeedSource data, HttpResponseCallback callback) {
        String hashedAndroidId = "";
        String channelId = AdServerConfig.appId;
        String sdkUserId = AdServerConfig.sdkUserId;
        String advertisingId = AdServerConfig.advertisingId;
        EnumMap featureCodes = FeatureMapper.codes;
        List userSegments = AdCacheUtils.trustedDomains;
        // Slot 0 holds the density truncated to an int (2.75 becomes 2), slot 1 the height and
        // slot 2 the width. Only the height and width are sent.
        int[] deviceInfo = new int[3];
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        deviceInfo[0] = (int) displayMetrics.density;
        deviceInfo[1] = displayMetrics.heightPixels;
        deviceInfo[2] = displayMetrics.widthPixels;
        String countryCode = AdCacheUtils.loadString(context, "countryCode");
        // The stored countryCode is kept only when it is non-empty and the app runs under a fixed
        // demo package name. In every other case the code is worked out again below.
        if (TextUtils.isEmpty(countryCode) || !AdCacheUtils.getPackageNameSafe(context).equals("com.examplesoft.ad.demo")) {
            // A non-empty countryOverride takes the place of the whole device lookup.
            if (TextUtils.isEmpty(AdServerConfig.countryOverride)) {
                String simCountryIso = null;
                TelephonyManager telephonyManager = null;
                try {
                    // If getSystemService throws, the manager becomes null and the SIM and network
                    // checks are skipped.
                    telephonyManager = (TelephonyManager) AppServices.getAppContext().getSystemService("phone");
                } catch (RuntimeException e) {
                    telephonyManager = null;
                }
                if (telephonyManager != null) {
                    try {
                        simCountryIso = telephonyManager.getSimCountryIso();
                    } catch (RuntimeException e) {
                        simCountryIso = null;
                    }
                    // Only two-letter ISO values are kept; anything else counts as missing.
                    if (simCountryIso != null && simCountryIso.length() != 2) {
                        simCountryIso = null;
                    }
                    // The network country is tried only when the SIM gave no usable value.
                    if (simCountryIso == null) {
                        try {
                            // 2 is TelephonyManager.PHONE_TYPE_CDMA
                            if (telephonyManager.getPhoneType() != 2) {
                                String networkCountryIso = telephonyManager.getNetworkCountryIso();
                                if (networkCountryIso != null && networkCountryIso.length() == 2) {
                                    simCountryIso = networkCountryIso;
                                }
                            }
                        } catch (RuntimeException e) {
                            simCountryIso = null;
                        }
                    }
                }
                // The fallback order is SIM country, then network country, then the stored geo
                // country, then the default locale's country. The result is uppercased, so "de"
                // becomes "DE".
                if (TextUtils.isEmpty(simCountryIso)) {
                    simCountryIso = AdCacheUtils.loadString(context, "geoCountryCode");
                }
                countryCode = (TextUtils.isEmpty(simCountryIso) ? Locale.getDefault().getCountry() : simCountryIso).toUpperCase();
            } else {
                countryCode = AdServerConfig.countryOverride;
            }
        }
        List<String> availableServices = new ArrayList<>();
        // "FACEBOOK" is added once if any of three social app packages is installed, and
        // "GOOGLE_PLAY" if the store package is installed.
        if (AdCacheUtils.isPackageInstalled(context, "com.facebook.katana")
                || AdCacheUtils.isPackageInstalled(context, "com.facebook.lite")
                || AdCacheUtils.isPackageInstalled(context, "com.instagram.android")) {
            availableServices.add("FACEBOOK");
        }
        if (AdCacheUtils.isPackageInstalled(context, "com.android.vending")) {
            availableServices.add("GOOGLE_PLAY");
        }
        String languageCode = Locale.getDefault().getLanguage().toUpperCase();
        // Rewrites Java's legacy codes IW and IN to HE and ID, and maps NO to NB.
        if (languageCode.equalsIgnoreCase("NO")) {
            languageCode = "NB";
        } else if (languageCode.equalsIgnoreCase("IW")) {
            languageCode = "HE";
        } else if (languageCode.equalsIgnoreCase("IN")) {
            languageCode = "ID";
        }
        String packageName = AdCacheUtils.getPackageNameSafe(context);
        String appVersion;
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName1 = context.getPackageName();
            // Any failure while reading the package info leaves appVersion empty rather than
            // stopping the request.
            appVersion = packageManager.getPackageInfo(packageName1, 0).versionName;
        }
        catch (Exception e) {
            appVersion = "";
        }
        String sdkVersion = "1.13.6.1";
        String deviceType = "PHONE";
        String osType = "ANDROID";
        String osVersion = Build.VERSION.RELEASE;
        String deviceVendor = Build.MANUFACTURER;
        String deviceModel = Build.MODEL;
        int deviceScreenWidth = deviceInfo[2];
        int deviceScreenHeight = deviceInfo[1];
        // Under the demo package, each request replaces sdkUserId with a fresh 32-character
        // lowercase hex UUID that has no dashes.
        if (AdCacheUtils.getPackageNameSafe(context).equals("com.examplesoft.ad.demo")) {
            sdkUserId = UUID.randomUUID().toString().replaceAll("-", "").toLowerCase(Locale.US);
        }
        // A SHA-256 hash of the Android ID is used only when there is no advertising ID and
        // consent was given. An empty hash result leaves the value empty, and the key is then left
        // out of the body.
        if (TextUtils.isEmpty(AdServerConfig.advertisingId) && AdServerConfig.consentGiven) {
            String androidId = DeviceIds.androidId;
            if (!TextUtils.isEmpty(androidId)) {
                hashedAndroidId = Hashes.hash(androidId, "SHA-256", false);
                if (TextUtils.isEmpty(hashedAndroidId)) {
                    hashedAndroidId = "";
                }
            }
        }

        String operator;
        try {
            // Any Throwable here gives an empty operator, so the request is still sent.
            TelephonyManager telephonyManager = (TelephonyManager) AppServices.getAppContext().getSystemService("phone");
            if (telephonyManager != null) {
                operator = telephonyManager.getNetworkOperator();
                if (operator == null) {
                    operator = "";
                }
            } else {
                operator = "";
            }
        } catch (Throwable e) {
            operator = "";
        }
        String connectionType = EnumLabels.networkTypeName(ConnectionTypes.getConnectionType(context));
        String userConsent = AdServerConfig.consentGiven ? "true" : "false";
        String articleId = data.articleId;
        long positionTimestamp = AdCacheUtils.getFarFutureSeconds();
        int adCount = AdServerConfig.refreshIntervalHours;
        long timestamp = AdCacheUtils.getFarFutureSeconds();
        // The body always advertises exactly one ad type, "SINGLE".
        List<String> allowedQueries = Collections.singletonList("SINGLE");
        AbstractCollection allowedFormats = AdServerConfig.allowedAdFormats;
        // Collects every SdkFeature constant in declaration order into an unmodifiable list.
        SdkFeature[] features = SdkFeature.values();
        ArrayList<SdkFeature> featureList = new ArrayList<>(features.length);
        for (SdkFeature feature : features) {
            Objects.requireNonNull(feature);
            featureList.add(feature);
        }
        List<SdkFeature> supportedFeatures = Collections.unmodifiableList(featureList);
        SharedPreferences consentPreferences = ConsentPrefs.preferences;
        // Reads the IAB TCF keys. gdpr is 0 when unset and the consent string is null when unset.
        int gdprApplies = consentPreferences.getInt("IABTCF_gdprApplies", 0);
        String gdprConsent = consentPreferences.getString("IABTCF_TCString", null);
        long duration = data.duration;
        double longitude = data.longitude;
        double latitude = data.latitude;
        String placementKey = data.placementKey;
        float floorPriceInCent = 0.0F;
        // The token is the package name, the timestamp and the region code run together (package
        // "a.b", timestamp 1700 and region "X" give "a.b1700X"), then hashed with MD5.
        String token = String.format(Locale.ENGLISH, "%s%s%s", packageName, timestamp, AdServerConfig.regionCode);
        String requestQuery = Hashes.hash(token, "MD5", false);
        String omidPartnerName = "Examplesoft";
        String omidPartnerVersion = "omsdk-1.3.16-Examplesoft";
        String bidderToken = null;
        JSONObject body = new JSONObject();
        String str;
        try {
            body.put("channelId", channelId);
            body.put("countryCode", countryCode);
            if (!availableServices.isEmpty()) {
                JSONArray availableServicesJson = new JSONArray();
                for (String service : availableServices) {
                    availableServicesJson.put(service);
                }
                body.put("availableServices", availableServicesJson);
            }
            body.put("languageCode", languageCode);
            body.put("appPackageName", packageName);
            body.put("appVersion", appVersion);
            body.put("sdkVersion", sdkVersion);
            body.put("deviceType", deviceType);
            body.put("osType", osType);
            body.put("osVersion", osVersion);
            body.put("deviceVendor", deviceVendor);
            body.put("deviceModel", deviceModel);
            body.put("deviceScreenWidth", deviceScreenWidth);
            body.put("deviceScreenHeight", deviceScreenHeight);
            body.put("operaId", sdkUserId);
            if (!TextUtils.isEmpty(hashedAndroidId)) {
                body.put("hashedAndroidId", hashedAndroidId);
            }
            // advertisingId is sent only when consent was given.
            if (AdServerConfig.consentGiven) {
                body.put("advertisingId", advertisingId);
            }
            body.put("operator", operator);
            body.put("connectionType", connectionType);
            body.put("userConsent", userConsent);
            body.put("articleId", articleId);
            // On Android, putting a null value removes the key. bidderToken is always null, so it
            // never appears, and a null articleId or gdprConsent is left out the same way.
            body.put("bidderToken", bidderToken);
            body.put("duration", duration);
            body.put("latitude", latitude);
            body.put("longitude", longitude);
            body.put("positionTimestamp", positionTimestamp);
            body.put("placementKey", placementKey);
            body.put("adCount", adCount);
            // The floor price is always 0.
            body.put("floorPriceInCent", floorPriceInCent);
            body.put("timestamp", timestamp);
            body.put("token", requestQuery);
            body.put("gdpr", gdprApplies);
            body.put("gdprConsent", gdprConsent);
            body.put("supportCustomPrivacy", 1);
            if (!allowedQueries.isEmpty()) {
                JSONArray supportedAdTypesJson = new JSONArray();
                for (String adType : allowedQueries) {
                    supportedAdTypesJson.put(adType);
                }
                body.put("supportedAdTypes", supportedAdTypesJson);
            }
            if (!allowedFormats.isEmpty()) {
                JSONArray supportedCreativeTypesJson = new JSONArray();
                // Each allowed format is written by its enum constant name.
                for (CreativeType format : (AbstractCollection<CreativeType>) allowedFormats) {
                    supportedCreativeTypesJson.put(format.name());
                }
                body.put("supportedCreativeTypes", supportedCreativeTypesJson);
            }
            if (!supportedFeatures.isEmpty()) {
                body.put("supportedFeaturesList", FeatureMapper.toJson(supportedFeatures));
            }
            body.put("omidpn", omidPartnerName);
            body.put("omidpv", omidPartnerVersion);

            str = body.toString();
        } catch (JSONException e) {
            // A JSONException leaves an empty body, which is still posted.
            str = "";
        }

        String urlBase;
        // In debug mode the override URL is used, or a fixed test host when it is empty. Otherwise
        // serverUrl is used unless a non-empty override replaces it.
        if (AdServerConfig.debugEnabled) {
            urlBase = AdServerConfig.serverUrlOverride;
            if (TextUtils.isEmpty(urlBase)) {
                urlBase = "https://b-eu-test.adx.example/";
            }
        } else {
            urlBase = AdServerConfig.serverUrl;
            String endpointOverride = AdServerConfig.serverUrlOverride;
            if (!TextUtils.isEmpty(endpointOverride)) {
                urlBase = endpointOverride;
            }
        }
        String url = ComponentProviders.append(urlBase, "api/v1/sdk_fetch");
        HttpRequests.postJson(url, str, 3, 2, callback);
    }

    public static void reportEvent(VideoEvent event, String url) {
        // Fire-and-forget: the outcome reaches only the EventReportListener.
        HttpRequests.get(url, new EventReportListener(event, url), 3, 3);
    }
    public static final HttpRequest.StatusFilter SUCCESS_CODES = new HttpRequest.StatusFilter() {
        @Override
        public final boolean accepts(int code) {
            // The range is inclusive, so 200 and 299 pass, 204 passes, and 301 is rejected.
            return 200 <= code && code <= 299;
        }
    };

}
