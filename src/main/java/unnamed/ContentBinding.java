/*
 * A view binding that holds a linear layout root, a frame layout, and a nested SportsCardBinding2
 * kept in toolbarView. The constructor stores all three as given, and getRoot returns the linear
 * layout.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class ContentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FrameLayout frameView;

    @NonNull
    public final SportsCardBinding2 toolbarView;

    public ContentBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameView,
        @NonNull SportsCardBinding2 toolbarView) {
        this.rootView = rootView;
        this.frameView = frameView;
        this.toolbarView = toolbarView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
