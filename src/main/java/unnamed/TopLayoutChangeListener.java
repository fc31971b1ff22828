package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Lays the article page out again when its top container changes height (kind 1: the native part
 * above the web view), so the children below it move with it.
 */
public final class TopLayoutChangeListener implements View.OnLayoutChangeListener {
    @NonNull
    public final View target;
    public final int kind;

    public TopLayoutChangeListener(@NonNull View target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
            int oldTop, int oldRight, int oldBottom) {
        if (bottom - top != oldBottom - oldTop) {
            target.requestLayout();
        }
    }
}
