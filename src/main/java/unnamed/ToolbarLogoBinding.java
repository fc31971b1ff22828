/*
 * Binds the toolbar logo layout: a LinearLayout root that holds an avatar image and a verified
 * badge image. Both inflate overloads lead into bind. bind looks up each child by id and builds
 * the binding only when all of them are found. The inflated root is created detached and is added
 * to the parent afterwards, only when asked.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_toolbar_logo, as the view-binding tool generates it.
 */
public final class ToolbarLogoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final ImageView verifiedBadge;

    private ToolbarLogoBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar, @NonNull ImageView verifiedBadge) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.verifiedBadge = verifiedBadge;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarLogoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarLogoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Because attachToParent is false here, inflate returns the layout's own root and not the
        // parent, so bind receives the LinearLayout. A true attachToParent needs a non-null parent
        // for the addView below.
        View root = inflater.inflate(R.layout.hype_toolbar_logo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarLogoBinding bind(@NonNull View rootView) {
        int id;
        // Either failed lookup jumps out of the labelled block with id still holding the missing
        // view's id. For example, with no verified_badge child, id is R.id.verified_badge, and the
        // message names that resource.
        missingId: {
            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.verified_badge;
            ImageView verifiedBadge = ViewBindings.findChildViewById(rootView, id);
            if (verifiedBadge == null) {
                break missingId;
            }
            return new ToolbarLogoBinding((LinearLayout) rootView, avatar, verifiedBadge);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
