/*
 * Binds layout hype_pick_friend_item, a ConstraintLayout row with an image and two text views.
 * inflate builds the row and bind looks up icon, name and number in that order. It returns a
 * binding only when all three exist and otherwise throws with the first missing id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_pick_friend_item, as the view-binding tool generates it.
 */
public final class HypePickFriendItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView icon;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView number;

    private HypePickFriendItemBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView icon, @NonNull TextView name, @NonNull TextView number) {
        this.rootView = rootView;
        this.icon = icon;
        this.name = name;
        this.number = number;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HypePickFriendItemBinding inflate(@NonNull LayoutInflater inflater) {
        // For callers with no container: null parent and no attaching, so the row stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HypePickFriendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false returns the row's own root for bind. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.hype_pick_friend_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HypePickFriendItemBinding bind(@NonNull View rootView) {
        int id;
        // If icon and name are found but number is not, id is R.id.number at the break, so the
        // message names number. A missing icon stops the search before name is tried.
        missingId: {
            id = R.id.icon;
            ShapeableImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }
            id = R.id.number;
            TextView number = ViewBindings.findChildViewById(rootView, id);
            if (number == null) {
                break missingId;
            }
            // The root cast throws ClassCastException if the row's root is not a ConstraintLayout.
            return new HypePickFriendItemBinding((ConstraintLayout) rootView, icon, name, number);
        }
        // The failing id is turned into its full resource name, and the method throws a
        // NullPointerException with it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
