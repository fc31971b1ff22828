// Stand-in for the Open Measurement (OMID) SDK as the IMA SDK uses it; not available.
package unnamed;

import android.view.ViewGroup;

/** Measurement sessions run by the ad page's script. */
public class JsManagedSessionController extends AdSessionController {
    public final OmidSession session;
    public final ViewGroup container;

    public JsManagedSessionController(OmidSession session, ViewGroup container) {
        this.session = session;
        this.container = container;
    }
}
