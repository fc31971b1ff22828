/*
 * View binding for a StylingFrameLayout root holding two StylingImageView children. The
 * constructor takes all three views already resolved, and getRoot returns the frame layout.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.opera.android.theme.customviews.StylingFrameLayout;
import com.opera.android.theme.customviews.StylingImageView;

public final class StylingViewBinding implements ViewBinding {
    @NonNull
    public final StylingFrameLayout root;
    @NonNull
    public final StylingImageView primaryIcon;
    @NonNull
    public final StylingImageView secondaryIcon;

    /**
     * All views are stored as given; nothing is inflated or looked up here.
     */
    public StylingViewBinding(@NonNull StylingFrameLayout root,
                         @NonNull StylingImageView primaryIcon,
                         @NonNull StylingImageView secondaryIcon) {
        this.root = root;
        this.primaryIcon = primaryIcon;
        this.secondaryIcon = secondaryIcon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
