/*
 * Inflates or wraps the user row layout and keeps typed references to its avatar, details text,
 * name text and star image. Both inflate overloads inflate the layout unattached, add the root to
 * the parent themselves when asked, and then hand off to bind. bind looks up each required child
 * id in order and stops at the first one it can't find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_users_user_item, as the view-binding tool generates it.
 */
public final class UserItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Unlike the other fields, this is a binding of the nested avatar layout, built by
     * HypeAvatarBinding.bind from the child found under avatar_view.
     */
    @NonNull
    public final HypeAvatarBinding avatarView;

    @NonNull
    public final TextView details;

    @NonNull
    public final TextView name;

    @NonNull
    public final ImageView star;

    private UserItemBinding(@NonNull ConstraintLayout rootView, @NonNull HypeAvatarBinding avatarView, @NonNull TextView details, @NonNull TextView name, @NonNull ImageView star) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.details = details;
        this.name = name;
        this.star = star;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserItemBinding inflate(@NonNull LayoutInflater inflater) {
        // There is no parent, so the root gets no parent layout params and is attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is not passed to the inflater, so bind always gets the layout's own root;
        // when attachToParent is true, parent must be non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.hype_users_user_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserItemBinding bind(@NonNull View rootView) {
        // The id is set before each lookup, so after a break it still names the view that was
        // missing, and the error message reports it.
        int id;
        missingId: {
            id = R.id.avatar_view;
            View avatarViewView = ViewBindings.findChildViewById(rootView, id);
            if (avatarViewView == null) {
                break missingId;
            }
            HypeAvatarBinding avatarView = HypeAvatarBinding.bind(avatarViewView);
            id = R.id.details;
            TextView details = ViewBindings.findChildViewById(rootView, id);
            if (details == null) {
                break missingId;
            }
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }
            id = R.id.star;
            ImageView star = ViewBindings.findChildViewById(rootView, id);
            if (star == null) {
                break missingId;
            }
            // The root of this layout must be a ConstraintLayout; any other root type makes this
            // cast throw ClassCastException.
            return new UserItemBinding((ConstraintLayout) rootView, avatarView, details, name, star);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // names the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
