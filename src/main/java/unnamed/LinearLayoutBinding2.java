/*
 * A view binding that keeps one reference, its linear layout root, and returns that layout from
 * getRoot as the binding's top-level view.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class LinearLayoutBinding2 implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public LinearLayoutBinding2(@NonNull LinearLayout rootView,
        @NonNull EmptyStateBinding noCommentView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
