/*
 * Inflates the ad row layout and binds its one required child, the AdRecyclerView. bind throws
 * with the resource name when that id is missing, and inflate routes through bind, so both paths
 * check it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.android.apexfootball.views.AdRecyclerView;
import com.opera.app.sports.R;

/**
 * View binding for layout football_ad (an ad row of the football scores list), as the view-binding
 * tool generates it.
 */
public final class FootballAdBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;

    @NonNull
    public final AdRecyclerView feedAdRecyclerView;

    private FootballAdBinding(@NonNull android.widget.FrameLayout rootView, @NonNull AdRecyclerView feedAdRecyclerView) {
        this.rootView = rootView;
        this.feedAdRecyclerView = feedAdRecyclerView;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FootballAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with parent for layout params only; attaching happens below when asked, and
        // that needs a non-null parent.
        View root = inflater.inflate(R.layout.football_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FootballAdBinding bind(@NonNull View rootView) {
        // findChildViewById searches the views below rootView for this id; no match gives null,
        // which leads to the exception below.
        int id = R.id.feed_ad_recycler_view;
        AdRecyclerView feedAdRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (feedAdRecyclerView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the layout's root to be a FrameLayout.
        return new FootballAdBinding((android.widget.FrameLayout) rootView, feedAdRecyclerView);
    }
}
