// Stand-in for the ad SDK's (AdX) Open Measurement session wrapper (omsdk, left out); measurement is not available.
package unnamed;

import android.content.Context;
import android.view.View;

public class AdSession {
    private static boolean activated;

    /** The measurement session; null when none was started. */
    public MeasurementSession session;

    public static void activate(Context context) {
        activated = true;
    }

    public static boolean isActivated() {
        return activated;
    }

    public void sendClick() {
    }

    public void sendImpression() {
    }

    /** Registers a view over the ad as a friendly obstruction of the session, if there is one. */
    public final void sendEvent(View view, ObstructionPurpose purpose, String reason) {
        if (session != null) {
            session.addFriendlyObstruction(view);
        }
    }

    public final void release() {
        session = null;
    }
}
