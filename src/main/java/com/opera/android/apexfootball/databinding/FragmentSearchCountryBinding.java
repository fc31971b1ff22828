/*
 * Inflates or binds the country search layout and exposes its action bar, tab strip and pager as
 * typed fields. inflate inflates without attaching, adds the root to parent only when asked, and
 * then calls bind. bind checks action_bar, tabs and view_pager in that order and stops at the
 * first missing one with a NullPointerException that names it. The action bar is wrapped by its
 * own binding class, and the root must be a LinearLayout or the cast fails.
 */
package com.opera.android.apexfootball.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout fragment_search_country, as the view-binding tool generates it.
 */
public final class FragmentSearchCountryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final unnamed.FootballActionBarBinding actionBar;

    @NonNull
    public final com.google.android.material.tabs.TabLayout tabs;

    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;

    /**
     * Private: only bind builds instances, after all three views are found.
     */
    private FragmentSearchCountryBinding(@NonNull LinearLayout rootView, @NonNull unnamed.FootballActionBarBinding actionBar,
            @NonNull com.google.android.material.tabs.TabLayout tabs, @NonNull androidx.viewpager2.widget.ViewPager2 viewPager) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.tabs = tabs;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchCountryBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the inflated root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchCountryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps inflate returning the layout's root rather than parent. With attachToParent
        // true and parent null, addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_search_country, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchCountryBinding bind(@NonNull View rootView) {
        int id;
        // After a break, id still holds the id just tried. If tabs is missing, view_pager is never
        // looked up and the message names tabs.
        missingId: {
            id = R.id.action_bar;
            View actionBarView = ViewBindings.findChildViewById(rootView, id);
            if (actionBarView == null) {
                break missingId;
            }
            // The action bar is found as a plain View and handed to its own binding; here only its
            // presence is checked.
            unnamed.FootballActionBarBinding actionBar = unnamed.FootballActionBarBinding.bind(actionBarView);
            id = R.id.tabs;
            com.google.android.material.tabs.TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }
            id = R.id.view_pager;
            androidx.viewpager2.widget.ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            return new FragmentSearchCountryBinding((LinearLayout) rootView, actionBar, tabs, viewPager);
        }
        // Full resource name of the missing id, in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
