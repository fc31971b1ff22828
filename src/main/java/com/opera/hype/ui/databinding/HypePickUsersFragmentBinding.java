/*
 * Binds hype_pick_users_fragment: a LinearLayout root with two RecyclerViews, an empty-view
 * TextView and an included layout at toolbar_container. The included layout is exposed through its
 * own EmptyStateBinding rather than as a raw view. inflate resolves to bind, which needs all four
 * ids present and otherwise throws, naming the first one missing.
 */
package com.opera.hype.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;
import unnamed.EmptyStateBinding;

/**
 * View binding for layout hype_pick_users_fragment, as the view-binding tool generates it.
 */
public final class HypePickUsersFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView allUsers;

    @NonNull
    public final RecyclerView selectedUsers;

    @NonNull
    public final TextView selectedUsersEmptyView;

    /**
     * Holds the included layout's binding object, not a View.
     */
    @NonNull
    public final EmptyStateBinding toolbarContainer;

    private HypePickUsersFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView allUsers, @NonNull RecyclerView selectedUsers, @NonNull TextView selectedUsersEmptyView, @NonNull EmptyStateBinding toolbarContainer) {
        this.rootView = rootView;
        this.toolbarContainer = toolbarContainer;
        this.allUsers = allUsers;
        this.selectedUsers = selectedUsers;
        this.selectedUsersEmptyView = selectedUsersEmptyView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HypePickUsersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // No container is given, so the root is created unattached and without container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HypePickUsersFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent supplies only layout params; with attachToParent true, a null parent makes
        // addView throw NullPointerException.
        View root = inflater.inflate(R.layout.hype_pick_users_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HypePickUsersFragmentBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup, so the exception after the block names the view whose
        // lookup failed.
        missingId: {
            id = R.id.all_users;
            RecyclerView allUsers = ViewBindings.findChildViewById(rootView, id);
            if (allUsers == null) {
                break missingId;
            }
            id = R.id.selected_users;
            RecyclerView selectedUsers = ViewBindings.findChildViewById(rootView, id);
            if (selectedUsers == null) {
                break missingId;
            }
            id = R.id.selected_users_empty_view;
            TextView selectedUsersEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (selectedUsersEmptyView == null) {
                break missingId;
            }
            id = R.id.toolbar_container;
            // Found as a plain View because it is handed to EmptyStateBinding.bind below, not
            // stored directly.
            View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
            if (toolbarContainer == null) {
                break missingId;
            }
            // EmptyStateBinding.bind runs only after all four lookups pass, and anything it throws
            // propagates as is rather than through the message below.
            return new HypePickUsersFragmentBinding((LinearLayout) rootView, allUsers, selectedUsers, selectedUsersEmptyView, EmptyStateBinding.bind(toolbarContainer));
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
