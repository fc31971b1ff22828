/*
 * A view binding that holds direct references to a constraint layout root, a nested header
 * binding, two text views and an image view, so callers reach them without looking them up again.
 * The constructor stores the references as given. getRoot returns the constraint layout as the
 * binding's top-level view.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintLayoutBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final HeaderBinding header;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final ImageView iconView;

    public ConstraintLayoutBinding2(@NonNull ConstraintLayout rootView, @NonNull HeaderBinding header,
        @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull ImageView iconView) {
        this.rootView = rootView;
        this.header = header;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
