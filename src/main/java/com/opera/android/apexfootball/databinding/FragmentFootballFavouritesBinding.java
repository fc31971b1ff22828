/*
 * Inflates or binds the favourites layout and exposes its header, tab strip and pager as typed
 * fields. inflate always inflates the root without attaching it, adds it to parent itself only
 * when asked, and then hands it to bind. bind checks action_bar, tabs and view_pager in that order
 * and stops at the first missing one with a NullPointerException naming its id. A root that is not
 * a LinearLayout fails at the cast.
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
 * View binding for layout fragment_football_favourites, as the view-binding tool generates it.
 */
public final class FragmentFootballFavouritesBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final unnamed.FootballHeaderBinding actionBar;

    @NonNull
    public final com.google.android.material.tabs.TabLayout tabs;

    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;

    /**
     * Private: instances come only from bind, after all three views are found.
     */
    private FragmentFootballFavouritesBinding(@NonNull android.widget.LinearLayout rootView, @NonNull unnamed.FootballHeaderBinding actionBar, @NonNull com.google.android.material.tabs.TabLayout tabs, @NonNull androidx.viewpager2.widget.ViewPager2 viewPager) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.tabs = tabs;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFootballFavouritesBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFootballFavouritesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes inflate return the layout's root rather than parent, while parent,
        // when given, still supplies layout params. attachToParent true with a null parent throws
        // a NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_football_favourites, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFootballFavouritesBinding bind(@NonNull View rootView) {
        int id;
        // Each break leaves id on the view that was not found, so the message names the first gap
        // in check order.
        missingId: {
            id = R.id.action_bar;
            View actionBarView = ViewBindings.findChildViewById(rootView, id);
            if (actionBarView == null) {
                break missingId;
            }
            // The header is found as a plain View and then handed to its own binding class; here
            // only its presence is checked.
            unnamed.FootballHeaderBinding actionBar = unnamed.FootballHeaderBinding.bind(actionBarView);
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
            return new FragmentFootballFavouritesBinding((android.widget.LinearLayout) rootView, actionBar, tabs, viewPager);
        }
        // The full resource name of the id that failed, in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
