// Stand-in for the ad SDK's (AdX) video ad view; not available.
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

public class AdVideoView extends FrameLayout {
    public AdVideoView(Context context) {
        super(context);
    }
}
