/*
 * Makes an API request check consent, reporting denial whenever the app lacks consent.
 */
package unnamed;

public abstract class PrivacyBlockingRequest extends ApiRequest {
    public PrivacyBlockingRequest() {
        options.checkConsent = true;
    }

    @Override
    public final Boolean isConsentDenied() {
        return !SportsApp.get().isConsentGiven();
    }
}
