/*
 * Binds the avatar layout's image and badge to fields. inflate creates the tree, and bind looks
 * for icon and then verified_badge under the root. It builds the binding only when both exist, and
 * otherwise throws naming the first one missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_avatar, as the view-binding tool generates it.
 */
public final class HypeAvatarBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ShapeableImageView icon;

    @NonNull
    public final ImageView verifiedBadge;

    /**
     * Reached only from bind, after both lookups have succeeded.
     */
    private HypeAvatarBinding(@NonNull FrameLayout rootView, @NonNull ShapeableImageView icon,
            @NonNull ImageView verifiedBadge) {
        this.rootView = rootView;
        this.icon = icon;
        this.verifiedBadge = verifiedBadge;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HypeAvatarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HypeAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the call returns the inflated root, not the parent, and bind
        // receives the layout's own root.
        View root = inflater.inflate(R.layout.hype_avatar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HypeAvatarBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the return and reaches the throw, with id still naming
        // the lookup that failed.
        missingId: {
            id = R.id.icon;
            ShapeableImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.verified_badge;
            ImageView verifiedBadge = ViewBindings.findChildViewById(rootView, id);
            if (verifiedBadge == null) {
                break missingId;
            }
            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new HypeAvatarBinding((FrameLayout) rootView, icon, verifiedBadge);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
