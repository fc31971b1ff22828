/*
 * Wraps the fragment_native_match_details view tree: an action bar binding, a tab strip, a
 * MatchView and a ViewPager2 under a LinearLayout root. inflate turns the layout resource into
 * views and hands them to bind. bind checks the four children in a fixed order and throws for the
 * first one missing.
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
 * View binding for layout fragment_native_match_details, as the view-binding tool generates it.
 */
public final class FragmentNativeMatchDetailsBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final unnamed.FootballActionBarBinding actionBar;

    @NonNull
    public final com.google.android.material.tabs.TabLayout matchDetailTabs;

    /**
     * A view type declared in this package, typed directly here, so callers need no cast.
     */
    @NonNull
    public final unnamed.MatchView matchView;

    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;

    private FragmentNativeMatchDetailsBinding(@NonNull android.widget.LinearLayout rootView, @NonNull unnamed.FootballActionBarBinding actionBar, @NonNull com.google.android.material.tabs.TabLayout matchDetailTabs, @NonNull unnamed.MatchView matchView, @NonNull androidx.viewpager2.widget.ViewPager2 viewPager) {
        this.matchView = matchView;
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.matchDetailTabs = matchDetailTabs;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNativeMatchDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNativeMatchDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params; attachment happens below and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_native_match_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNativeMatchDetailsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.action_bar;
            View actionBarView = ViewBindings.findChildViewById(rootView, id);
            if (actionBarView == null) {
                break missingId;
            }
            // Only the action bar is an included layout needing its own binding; the other three
            // children are plain views.
            unnamed.FootballActionBarBinding actionBar = unnamed.FootballActionBarBinding.bind(actionBarView);
            id = R.id.match_detail_tabs;
            com.google.android.material.tabs.TabLayout matchDetailTabs = ViewBindings.findChildViewById(rootView, id);
            if (matchDetailTabs == null) {
                break missingId;
            }
            id = R.id.match_view;
            // The lookup is generic, so the assignment casts. A view with id match_view that is
            // not a MatchView throws ClassCastException here rather than taking the missing-view
            // path.
            unnamed.MatchView matchView = ViewBindings.findChildViewById(rootView, id);
            if (matchView == null) {
                break missingId;
            }
            id = R.id.view_pager;
            androidx.viewpager2.widget.ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            // Reached only after all four lookups succeed; the cast requires a LinearLayout root.
            return new FragmentNativeMatchDetailsBinding((android.widget.LinearLayout) rootView, actionBar, matchDetailTabs, matchView, viewPager);
        }
        // For example, a layout without view_pager yields a message naming R.id.view_pager.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
