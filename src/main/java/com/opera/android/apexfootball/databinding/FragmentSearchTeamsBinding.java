/*
 * Inflates or binds the team search layout and exposes its action bar, text field and list
 * container as typed fields. inflate inflates without attaching, adds the root to parent only when
 * asked, and then calls bind. bind checks action_bar, edit_text and recycler_view_container in
 * that order and ends at the first missing one with a NullPointerException naming its id. The
 * action bar and the list container are included layouts, each wrapped by its own binding. The
 * root must be a LinearLayout or the cast fails.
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
 * View binding for layout fragment_search_teams, as the view-binding tool generates it.
 */
public final class FragmentSearchTeamsBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final unnamed.FootballActionBarBinding actionBar;

    @NonNull
    public final android.widget.EditText editText;

    @NonNull
    public final unnamed.FootballRecyclerViewBinding recyclerViewContainer;

    /**
     * Private: bind is the only caller, and only after every view is found.
     */
    private FragmentSearchTeamsBinding(@NonNull android.widget.LinearLayout rootView, @NonNull unnamed.FootballActionBarBinding actionBar, @NonNull android.widget.EditText editText, @NonNull unnamed.FootballRecyclerViewBinding recyclerViewContainer) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.editText = editText;
        this.recyclerViewContainer = recyclerViewContainer;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchTeamsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchTeamsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false makes inflate return the layout's root; attaching is done afterwards by hand, and
        // a null parent with attachToParent true makes addView throw a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_search_teams, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchTeamsBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so a break leaves it on the missing view. If edit_text
        // is absent, the list container is never looked up and edit_text is named.
        missingId: {
            id = R.id.action_bar;
            View actionBarView = ViewBindings.findChildViewById(rootView, id);
            if (actionBarView == null) {
                break missingId;
            }
            unnamed.FootballActionBarBinding actionBar = unnamed.FootballActionBarBinding.bind(actionBarView);
            id = R.id.edit_text;
            android.widget.EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }
            id = R.id.recycler_view_container;
            View recyclerViewContainerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewContainerView == null) {
                break missingId;
            }
            // The list container is checked only for presence here and then wrapped by its own
            // binding class.
            unnamed.FootballRecyclerViewBinding recyclerViewContainer = unnamed.FootballRecyclerViewBinding.bind(recyclerViewContainerView);
            return new FragmentSearchTeamsBinding((android.widget.LinearLayout) rootView, actionBar, editText, recyclerViewContainer);
        }
        // Resource name in package:type/entry form for the first view not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
