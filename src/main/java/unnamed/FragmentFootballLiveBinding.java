/*
 * Binds fragment_football_live, a LinearLayout holding an action bar, a swipe refresh view, a
 * recycler view container and a betting panel stub. bind looks these up in that order. The action
 * bar and the recycler container are each wrapped by their own binding class as soon as they are
 * found, so those nested binds run before the later lookups. The first view not found ends binding
 * with a NullPointerException naming its id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout fragment_football_live, as the view-binding tool generates it.
 */
public final class FragmentFootballLiveBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final unnamed.FootballHeaderBinding actionBar;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final unnamed.FootballRecyclerViewBinding recyclerViewContainer;

    /**
     * Kept as the ViewStub; once inflated, a stub removes itself from the hierarchy, so this field
     * then refers to a detached view.
     */
    @NonNull
    public final android.view.ViewStub bettingPanelStub;

    private FragmentFootballLiveBinding(@NonNull android.widget.LinearLayout rootView, @NonNull unnamed.FootballHeaderBinding actionBar, @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh, @NonNull unnamed.FootballRecyclerViewBinding recyclerViewContainer, @NonNull android.view.ViewStub bettingPanelStub) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.swipeRefresh = swipeRefresh;
        this.recyclerViewContainer = recyclerViewContainer;
        this.bettingPanelStub = bettingPanelStub;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFootballLiveBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless, detached inflate; the root's layout params are not resolved against a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFootballLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Unattached inflate so the root is what bind sees; attachToParent true needs a non-null
        // parent for addView.
        View root = inflater.inflate(R.layout.fragment_football_live, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFootballLiveBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search, so a break leaves it at the first absent view. For
        // example, with action_bar and swipe_refresh present but recycler_view_container absent,
        // the message ends in id/recycler_view_container.
        missingId: {
            id = R.id.action_bar;
            View actionBarView = ViewBindings.findChildViewById(rootView, id);
            if (actionBarView == null) {
                break missingId;
            }
            // Any exception from the nested bind propagates at once, before swipe_refresh and the
            // later ids are searched.
            unnamed.FootballHeaderBinding actionBar = unnamed.FootballHeaderBinding.bind(actionBarView);
            id = R.id.swipe_refresh;
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }
            id = R.id.recycler_view_container;
            View recyclerViewContainerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewContainerView == null) {
                break missingId;
            }
            unnamed.FootballRecyclerViewBinding recyclerViewContainer = unnamed.FootballRecyclerViewBinding.bind(recyclerViewContainerView);
            id = R.id.betting_panel_stub;
            // Found only while the stub has not yet been inflated, since inflation takes the stub
            // out of the tree.
            android.view.ViewStub bettingPanelStub = ViewBindings.findChildViewById(rootView, id);
            if (bettingPanelStub == null) {
                break missingId;
            }
            return new FragmentFootballLiveBinding((android.widget.LinearLayout) rootView, actionBar, swipeRefresh, recyclerViewContainer, bettingPanelStub);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
