/*
 * View binding for a screen layout rooted at a FrameLayout. It keeps references to the content
 * container, the fragment container, the header binding and the circular progress indicator. The
 * constructor also receives an empty-state binding, three image buttons and a label, but stores
 * none of them, so those views can't be reached through this object. getRoot() returns the
 * FrameLayout passed to the constructor.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ScreenBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final LinearLayout contentContainer;
    @NonNull
    public final FragmentContainerView fragmentContainer;
    @NonNull
    public final HeaderBinding header;
    @NonNull
    public final CircularProgressIndicator progressIndicator;

    public ScreenBinding(@NonNull FrameLayout root, @NonNull EmptyStateBinding emptyStateBinding, @NonNull FragmentContainerView fragmentContainer, @NonNull HeaderBinding header, @NonNull LinearLayout contentContainer, @NonNull ImageButton firstButton, @NonNull ImageButton secondButton, @NonNull TextView label, @NonNull ImageButton thirdButton, @NonNull CircularProgressIndicator progressIndicator) {
        this.root = root;
        this.fragmentContainer = fragmentContainer;
        this.header = header;
        this.contentContainer = contentContainer;
        this.progressIndicator = progressIndicator;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.root;
    }
}
