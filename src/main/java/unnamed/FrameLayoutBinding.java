/*
 * A view binding over a root FrameLayout and an inner container FrameLayout; getRoot returns the
 * outer one, and callers build it directly from views already looked up.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final FrameLayout container;

    public FrameLayoutBinding(@NonNull FrameLayout frameLayout, @NonNull FrameLayout container) {
        this.root = frameLayout;
        this.container = container;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
