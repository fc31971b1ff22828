/*
 * A view binding that holds a frame layout root, a progress bar, and a nested FootballCardBinding
 * kept in errorView. The constructor stores all three as given, and getRoot returns the frame
 * layout.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

public final class ProgressBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FootballCardBinding errorView;

    @NonNull
    public final ProgressBar progressBar;

    public ProgressBinding(@NonNull FrameLayout rootView, @NonNull FootballCardBinding errorView,
        @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.errorView = errorView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
