/*
 * View binding for a layout whose root is a FrameLayout holding one Button. getRoot returns the
 * frame so callers can attach the layout.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameButtonBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final Button actionButton;

    public FrameButtonBinding(@NonNull FrameLayout rootView, @NonNull Button button) {
        this.rootView = rootView;
        this.actionButton = button;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
