/*
 * Gives typed access to the buddies layout's recycler view, two container layouts and two buttons.
 * inflate hands the inflated root to bind, which looks up all five children by id in a fixed
 * order. The first lookup that returns null ends the search. bind then throws a
 * NullPointerException carrying that id's resource name instead of building a partly filled
 * binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_buddies_fragment, as the view-binding tool generates it.
 */
public final class HypeBuddiesFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout layoutInviteFriends;

    @NonNull
    public final FrameLayout layoutBuddies;

    /**
     * An ImageButton, so it shows a drawable rather than text.
     */
    @NonNull
    public final ImageButton contacts;

    @NonNull
    public final Button inviteFriendsButton;

    /**
     * Only bind calls this, so each field is set to a view that exists in the layout.
     */
    private HypeBuddiesFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull LinearLayout layoutInviteFriends, @NonNull FrameLayout layoutBuddies, @NonNull ImageButton contacts, @NonNull Button inviteFriendsButton) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.layoutInviteFriends = layoutInviteFriends;
        this.layoutBuddies = layoutBuddies;
        this.contacts = contacts;
        this.inviteFriendsButton = inviteFriendsButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HypeBuddiesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HypeBuddiesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.hype_buddies_fragment, parent, false);
        if (attachToParent) {
            // The view is added after inflation, so parent must be non-null whenever
            // attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HypeBuddiesFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.recycler_view;
            // Each lookup sets id before it searches, so the throw reports the right view. If
            // contacts is absent, id is R.id.contacts and the three views checked before it were
            // found.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.layout_invite_friends;
            LinearLayout layoutInviteFriends = ViewBindings.findChildViewById(rootView, id);
            if (layoutInviteFriends == null) {
                break missingId;
            }
            id = R.id.layout_buddies;
            FrameLayout layoutBuddies = ViewBindings.findChildViewById(rootView, id);
            if (layoutBuddies == null) {
                break missingId;
            }
            id = R.id.contacts;
            ImageButton contacts = ViewBindings.findChildViewById(rootView, id);
            if (contacts == null) {
                break missingId;
            }
            id = R.id.invite_friends_button;
            Button inviteFriendsButton = ViewBindings.findChildViewById(rootView, id);
            if (inviteFriendsButton == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a FrameLayout.
            return new HypeBuddiesFragmentBinding((FrameLayout) rootView, recyclerView, layoutInviteFriends, layoutBuddies, contacts, inviteFriendsButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
