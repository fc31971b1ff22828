/*
 * A FrameLayout with public controller and container fields for other code to set; its constructor
 * only forwards its arguments to FrameLayout.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public final class OverlayFrameLayout extends FrameLayout {
    public OverlayController controller;
    public RelativeLayout container;

    public OverlayFrameLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
