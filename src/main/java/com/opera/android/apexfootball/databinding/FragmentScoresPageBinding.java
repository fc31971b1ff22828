/*
 * Inflates or binds the scores page layout and exposes its date label, swipe-to-refresh container
 * and list container as typed fields. inflate inflates without attaching, adds the root to parent
 * only when asked, and then calls bind. bind checks date_label, swipe_refresh and
 * recycler_view_container in that order and ends at the first missing one with a
 * NullPointerException naming its id. The list container is an included layout wrapped by its own
 * binding. The root must be a LinearLayout or the cast fails.
 */
package com.opera.android.apexfootball.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout fragment_scores_page, as the view-binding tool generates it.
 */
public final class FragmentScoresPageBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.TextView dateLabel;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final unnamed.FootballRecyclerViewBinding recyclerViewContainer;

    /**
     * Private: instances come only from bind, once every view is found.
     */
    private FragmentScoresPageBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView dateLabel, @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh, @NonNull unnamed.FootballRecyclerViewBinding recyclerViewContainer) {
        this.rootView = rootView;
        this.dateLabel = dateLabel;
        this.swipeRefresh = swipeRefresh;
        this.recyclerViewContainer = recyclerViewContainer;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentScoresPageBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root has no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentScoresPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false makes inflate return the layout's root; attaching, when asked, is done by hand on
        // the next line, which throws a NullPointerException if parent is null.
        View root = inflater.inflate(R.layout.fragment_scores_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentScoresPageBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id, so after a break id names the view that was missing; if
        // only recycler_view_container is absent, that id is the one reported.
        missingId: {
            id = R.id.date_label;
            android.widget.TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
            if (dateLabel == null) {
                break missingId;
            }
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
            // The list container is found as a plain View and passed to its own binding; this
            // method checks only that it exists.
            unnamed.FootballRecyclerViewBinding recyclerViewContainer = unnamed.FootballRecyclerViewBinding.bind(recyclerViewContainerView);
            return new FragmentScoresPageBinding((android.widget.LinearLayout) rootView, dateLabel, swipeRefresh, recyclerViewContainer);
        }
        // Resource name in package:type/entry form for the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
