/*
 * Pairs a view with an attached flag and a click count, which start at false and zero.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

public final class ViewWrapper {
    public boolean attached = false;
    public int clickCount = 0;

    @NonNull
    public final View view;

    public ViewWrapper(WrappableView source) {
        // The source must itself be a View, or this cast throws ClassCastException.
        this.view = (View) source;
    }
}
