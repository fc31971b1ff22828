/*
 * Wraps the inflated hype_buddy_item: a FrameLayout root and four required children, container,
 * avatar, icon and name. inflate inflates the layout without attaching it, adds it to the parent
 * only on request, and then hands the root to bind. bind looks up each child by id in a fixed
 * order and builds the binding only when all four are found. The first missing view throws with
 * its id's resource name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.google.android.material.imageview.ShapeableImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_buddy_item, as the view-binding tool generates it.
 */
public final class BuddyItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final View avatar;

    @NonNull
    public final ShapeableImageView icon;

    @NonNull
    public final TextView name;

    /**
     * The constructor is private, so an instance can only come from bind, which has already
     * checked every view.
     */
    private BuddyItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container, @NonNull View avatar, @NonNull ShapeableImageView icon, @NonNull TextView name) {
        this.rootView = rootView;
        this.container = container;
        this.avatar = avatar;
        this.icon = icon;
        this.name = name;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BuddyItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no layout params from a parent and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BuddyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes inflate return the layout root rather than the parent, while the
        // parent still supplies the layout params. Attaching happens on the next lines only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.hype_buddy_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BuddyItemBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so after a break it names the first view that
        // was not found.
        int id;
        // The labeled block lets each failed lookup jump straight to the shared error below.
        missingId: {
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.avatar;
            View avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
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
            // The cast assumes the layout root is a FrameLayout; any other root throws
            // ClassCastException.
            return new BuddyItemBinding((FrameLayout) rootView, container, avatar, icon, name);
        }
        // getResourceName turns the int id into its resource name for the message. If avatar and
        // name are both absent, only avatar is reported, because it is looked up first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
