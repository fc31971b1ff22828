/*
 * Abstract FrameLayout base that also implements Releasable; its two constructors pass their
 * arguments straight to FrameLayout.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseFrameLayout extends FrameLayout implements Releasable {
    public BaseFrameLayout(Context context) {
        super(context);
    }

    public BaseFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
