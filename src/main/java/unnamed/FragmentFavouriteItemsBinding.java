/*
 * Binds fragment_favourite_items, whose root is a SwipeRefreshLayout that serves as both the
 * binding's root and its swipeRefresh field. bind checks only the recycler_view_container child,
 * throws a NullPointerException naming it when absent, and wraps it with
 * FootballRecyclerViewBinding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout fragment_favourite_items, as the view-binding tool generates it.
 */
public final class FragmentFavouriteItemsBinding implements ViewBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;

    @NonNull
    public final FootballRecyclerViewBinding recyclerViewContainer;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    private FragmentFavouriteItemsBinding(@NonNull SwipeRefreshLayout rootView,
            @NonNull FootballRecyclerViewBinding recyclerViewContainer, @NonNull SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.recyclerViewContainer = recyclerViewContainer;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFavouriteItemsBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless, detached inflate; layout params on the root are not resolved against a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFavouriteItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so bind receives the SwipeRefreshLayout root, not the parent;
        // attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.fragment_favourite_items, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFavouriteItemsBinding bind(@NonNull View rootView) {
        // With only one required child, no labelled block is needed: the check throws directly.
        int id = R.id.recycler_view_container;
        View recyclerViewContainer = ViewBindings.findChildViewById(rootView, id);
        if (recyclerViewContainer == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        FootballRecyclerViewBinding binding_recyclerViewContainer = FootballRecyclerViewBinding.bind(recyclerViewContainer);
        // The root itself is the swipe refresh view, so the same object fills both rootView and
        // swipeRefresh; a root of another type throws ClassCastException.
        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;
        return new FragmentFavouriteItemsBinding(swipeRefresh, binding_recyclerViewContainer, swipeRefresh);
    }
}
