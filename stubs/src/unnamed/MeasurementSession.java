// Stand-in for the Open Measurement SDK's ad session; not available, so no view is measured.
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MeasurementSession {
    /** Views over the ad that measurement must not count as hiding it. */
    public final List<View> friendlyObstructions = new ArrayList<>();
    public boolean started;
    public boolean isFinished;
    /** What is measured; its type is the kind of creative. */
    public final Creative creative = new Creative();

    public static class Creative {
        public Object type;
    }

    public void addFriendlyObstruction(View view) {
        if (!friendlyObstructions.contains(view)) {
            friendlyObstructions.add(view);
        }
    }
}
