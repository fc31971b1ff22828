/*
 * Forwards ad events to an AdHolder: clicks go to its click handler, and closes go to its current
 * callback, skipped when that is null.
 */
package unnamed;

public final class AdEventForwarder2 implements AdInteractionListener {
    public final AdHolder adHolder;

    public AdEventForwarder2(AdHolder adHolder) {
        this.adHolder = adHolder;
    }

    @Override
    public final void onAdClicked() {
        this.adHolder.handleAdClicked();
    }

    @Override
    public final void onAdClosed() {
        AdCallback callback = (AdCallback) this.adHolder.callback;
        if (callback != null) {
            callback.onAdClosed();
        }
    }
}
