/*
 * Ties the views of the set-favourite-team layout to typed fields. inflate builds the view tree
 * from the layout resource and hands it to bind. bind looks up each required child by id, wraps
 * the action bar, list container and confirm button in their own bindings, and stores them with
 * the root. A missing child stops bind with an exception naming that id, so a layout that drops or
 * renames one of these ids fails at inflation rather than on first use.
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
 * View binding for layout fragment_set_favourite_team, as the view-binding tool generates it.
 */
public final class FragmentSetFavouriteTeamBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final unnamed.FootballActionBarBinding actionBar;

    @NonNull
    public final android.widget.TextView description;

    @NonNull
    public final unnamed.FootballRecyclerViewBinding recyclerViewContainer;

    @NonNull
    public final unnamed.FootballButtonBinding confirmButton;

    private FragmentSetFavouriteTeamBinding(@NonNull android.widget.LinearLayout rootView, @NonNull unnamed.FootballActionBarBinding actionBar, @NonNull android.widget.TextView description, @NonNull unnamed.FootballRecyclerViewBinding recyclerViewContainer, @NonNull unnamed.FootballButtonBinding confirmButton) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.description = description;
        this.recyclerViewContainer = recyclerViewContainer;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSetFavouriteTeamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSetFavouriteTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates unattached so the parent's layout params still apply, then adds the root
        // to parent itself; attachToParent true therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_set_favourite_team, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSetFavouriteTeamBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block runs the lookups in layout order, setting id before each one, so a
        // break leaves id holding the first missing view for the code after the block to report;
        // reaching the end returns instead.
        missingId: {
            id = R.id.action_bar;
            View actionBarView = ViewBindings.findChildViewById(rootView, id);
            if (actionBarView == null) {
                break missingId;
            }
            unnamed.FootballActionBarBinding actionBar = unnamed.FootballActionBarBinding.bind(actionBarView);
            id = R.id.description;
            android.widget.TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            id = R.id.recycler_view_container;
            View recyclerViewContainerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewContainerView == null) {
                break missingId;
            }
            unnamed.FootballRecyclerViewBinding recyclerViewContainer = unnamed.FootballRecyclerViewBinding.bind(recyclerViewContainerView);
            id = R.id.confirm_button;
            View confirmButtonView = ViewBindings.findChildViewById(rootView, id);
            if (confirmButtonView == null) {
                break missingId;
            }
            unnamed.FootballButtonBinding confirmButton = unnamed.FootballButtonBinding.bind(confirmButtonView);
            // The cast means bind must be given the layout's LinearLayout root, not one of its
            // children.
            return new FragmentSetFavouriteTeamBinding((android.widget.LinearLayout) rootView, actionBar, description, recyclerViewContainer, confirmButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
