// Stand-in for the ad SDK's (AdX) content views of ad views; not available.
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdContentViews {
    private AdContentViews() {
    }

    /** The view an ad view shows its content in. */
    public static class ContentView extends FrameLayout {
        public ContentView(Context context) {
            super(context);
        }
    }
}
