/*
 * Keeps an ad measurement session plus its interaction and impression trackers, and forwards
 * clicks, impressions and view registrations to the session's web view bridge. The constructor
 * calls the abstract start, which subclasses implement to set these fields up. Release finishes
 * the session and clears all three fields, after which each send method returns without doing
 * anything.
 */
package unnamed;

import android.view.View;

import org.json.JSONObject;

public abstract class AdSession {

    public MeasurementSession session;

    public InteractionEvents interactionTracker;

    public ImpressionEvents impressionTracker;

    public AdSession(View webView, String htmlString, SessionConfig friendlyObstructions) {
        start(webView, htmlString, friendlyObstructions);
    }

    public abstract void start(View webView, String htmlString, SessionConfig friendlyObstructions);

    public void setListener(SessionListener listener) {
    }

    /**
     * Finishes the session before dropping the reference; a second release call skips finish
     * because the session is already null.
     */
    public final void release() {
        if (session != null) {
            session.finish();
        }
        session = null;
        impressionTracker = null;
        interactionTracker = null;
    }

    public void sendClick() {
        if (interactionTracker != null) {
            InteractionType interactionType = InteractionType.CLICK;
            MeasurementSession mediaSession = (MeasurementSession) interactionTracker.session;
            SessionChecks.verifyForMediaEvent(mediaSession);
            JSONObject data = new JSONObject();
            JsonUtils.put(data, "interactionType", interactionType);
            // Publishes a publishMediaEvent call named adUserInteraction whose JSON data is
            // {interactionType: CLICK}.
            BridgeCalls.publish(mediaSession.bridge.getWebView(), "publishMediaEvent", "adUserInteraction", data);
        }
    }

    public void sendImpression() {
        if (impressionTracker != null) {
            MeasurementSession adSession = impressionTracker.session;
            SessionChecks.verifyNotFinished(adSession);
            SessionChecks.verifyImpressionOwner(adSession);
            // Starts the session on the first impression if needed; a start that throws is
            // swallowed, and the isStarted check below then skips publishing.
            if (!adSession.isStarted()) {
                try {
                    adSession.start();
                } catch (Exception e) {
                    // A failed start leaves the session unstarted.
                }
            }
            if (adSession.isStarted()) {
                // The flag is set only after a publish, so a second call on the same started
                // session throws here.
                if (adSession.impressionSent) {
                    throw new IllegalStateException("Impression event can only be sent once");
                }
                BridgeCalls.publish(adSession.bridge.getWebView(), "publishImpressionEvent");
                adSession.impressionSent = true;
            }
        }
    }

    public final void sendEvent(View webView, ViewPurpose mainTrackingEvent, String additionalInfo) {
        MeasurementSession localSession = session;
        if (localSession == null) {
            return;
        }
        // Only IllegalArgumentException from registerView is caught and printed; other exceptions
        // propagate.
        try {
            localSession.registerView(webView, mainTrackingEvent, additionalInfo);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            e.toString();
        }
    }
}
