/*
 * Inflates or wraps the users screen layout and keeps typed references to its list and invite
 * button. inflate hands off to bind, which finds the recycler_view child first and then the
 * invite_button child. If either is absent, bind throws with that view's resource name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_users_fragment, as the view-binding tool generates it.
 */
public final class UsersFragmentBinding implements ViewBinding {
    /**
     * This is the view getRoot returns. bind casts the root it is given to FrameLayout, so the
     * layout must have a FrameLayout at its root.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Button inviteButton;

    private UsersFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView,
            @NonNull Button inviteButton) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.inviteButton = inviteButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UsersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UsersFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is never attached by the inflater. When attachToParent is true it is added
        // with addView, so a null parent then fails.
        View root = inflater.inflate(R.layout.hype_users_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UsersFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labelled block skips the constructor and leaves id set to the child
        // that was not found.
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.invite_button;
            Button inviteButton = ViewBindings.findChildViewById(rootView, id);
            if (inviteButton == null) {
                break missingId;
            }
            return new UsersFragmentBinding((FrameLayout) rootView, recyclerView, inviteButton);
        }
        // getResourceName throws if the id has no resource, but the ids here all come from R.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
