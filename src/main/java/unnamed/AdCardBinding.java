/*
 * Holds typed references to the views of an ad card layout (title, subtitle, caption, icon and a
 * frame container), with getRoot returning the constraint layout root.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.opera.android.theme.customviews.StylingConstraintLayout;
import com.opera.android.theme.customviews.StylingImageView;
import com.opera.android.theme.customviews.StylingTextView;

public final class AdCardBinding implements ViewBinding {
    @NonNull
    public final StylingConstraintLayout root;
    @NonNull
    public final StylingTextView title;
    @NonNull
    public final StylingTextView subtitle;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final StylingTextView caption;
    @NonNull
    public final StylingImageView icon;

    public AdCardBinding(@NonNull StylingConstraintLayout root, @NonNull StylingTextView title, @NonNull StylingTextView subtitle, @NonNull FrameLayout container, @NonNull StylingTextView caption, @NonNull StylingImageView icon) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
        this.container = container;
        this.caption = caption;
        this.icon = icon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
