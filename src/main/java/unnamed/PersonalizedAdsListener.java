/*
 * Callback that stores a new personalised-ads consent value and refreshes analytics settings only
 * when it differs from the stored one.
 */
package unnamed;

public final class PersonalizedAdsListener implements Callback {
    @Override
    public final void onResult(Object obj) {
        // obj must be a non-null Boolean, or the cast or unboxing throws.
        boolean allow = ((Boolean) obj).booleanValue();
        AppSettings consent = AppServices.getConsent();
        boolean allowPersonalized = consent.getBoolean("allow_personalised_ads");
        if (allowPersonalized != allow) {
            consent.setInt(allow ? 1 : 0, "allow_personalised_ads");
            AnalyticsLogger.updateBoolSettings();
        }
    }
}
