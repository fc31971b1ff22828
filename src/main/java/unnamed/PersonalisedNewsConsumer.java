/*
 * Callback whose mode 0 stores a Boolean result as the allow_personalised_news consent and
 * refreshes analytics settings only when the value changes; other modes ignore the result.
 */
package unnamed;

public final class PersonalisedNewsConsumer implements Callback {
    public final int mode;

    public PersonalisedNewsConsumer(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.mode) {
            case 0:
                // Unboxing needs a non-null Boolean.
                boolean z = (Boolean) obj;
                AppSettings consent = AppServices.getConsent();
                if (consent.getBoolean("allow_personalised_news") != z) {
                    // Stored as int 1 or 0 while read back as a boolean.
                    consent.setInt(z ? 1 : 0, "allow_personalised_news");
                    AnalyticsLogger.updateBoolSettings();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
