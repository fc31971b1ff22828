// Stand-in for the ad SDK's (AdX) Open Measurement session of one kind of ad view; measurement is not available.
package unnamed;

import android.view.View;

public class ViewOmIdHelper extends AdSession {
    public ViewOmIdHelper(View adView, String referenceId, AdStats params) {
    }
}
