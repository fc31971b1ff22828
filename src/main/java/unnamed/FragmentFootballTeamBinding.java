/*
 * Wraps the fragment_football_team view tree, whose root is a RelativeLayout. bind pulls out the
 * action bar, header, legacy ViewPager, retriable loading view and tab layout. Three of these
 * children (the action bar, header and loading view) are included layouts, and each is wrapped in
 * its own binding as soon as it is found. The root is exposed twice, as the private rootView
 * returned by getRoot and as teamBaseLayout. An inflate overload that leaves the tree detached is
 * the starting point, and bind throws on the first missing id.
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
 * View binding for layout fragment_football_team, as the view-binding tool generates it.
 */
public final class FragmentFootballTeamBinding implements ViewBinding {
    @NonNull
    private final android.widget.RelativeLayout rootView;

    @NonNull
    public final unnamed.FootballActionBarBinding actionBar;

    @NonNull
    public final unnamed.FootballTournamentHeaderBinding header;

    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    /**
     * Points at the same RelativeLayout as rootView, so changing one changes the other.
     */
    @NonNull
    public final android.widget.RelativeLayout teamBaseLayout;

    @NonNull
    public final unnamed.FootballRetriableLoadingViewBinding loading;

    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;

    private FragmentFootballTeamBinding(@NonNull android.widget.RelativeLayout rootView, @NonNull unnamed.FootballActionBarBinding actionBar, @NonNull unnamed.FootballTournamentHeaderBinding header, @NonNull androidx.viewpager.widget.ViewPager viewPager, @NonNull android.widget.RelativeLayout teamBaseLayout, @NonNull unnamed.FootballRetriableLoadingViewBinding loading, @NonNull com.google.android.material.tabs.TabLayout tabLayout) {
        this.tabLayout = tabLayout;
        this.loading = loading;
        this.rootView = rootView;
        this.teamBaseLayout = teamBaseLayout;
        this.actionBar = actionBar;
        this.header = header;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public android.widget.RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFootballTeamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFootballTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is false so that inflate returns the new root, not the parent. The root is added
        // by hand below, and this still needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_football_team, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFootballTeamBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.action_bar;
            // Any missing child, here or below, ends the labeled block with id naming it.
            View actionBarView = ViewBindings.findChildViewById(rootView, id);
            if (actionBarView == null) {
                break missingId;
            }
            unnamed.FootballActionBarBinding actionBar = unnamed.FootballActionBarBinding.bind(actionBarView);
            id = R.id.header;
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            unnamed.FootballTournamentHeaderBinding header = unnamed.FootballTournamentHeaderBinding.bind(headerView);
            id = R.id.view_pager;
            androidx.viewpager.widget.ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            // The root is taken by a cast rather than looked up, because findChildViewById never
            // matches the root view itself. The cast runs before the loading and tab lookups, so a
            // non-RelativeLayout root fails with ClassCastException even if those children are
            // also absent.
            android.widget.RelativeLayout teamBaseLayout = (android.widget.RelativeLayout) rootView;
            id = R.id.loading;
            View loading_view = ViewBindings.findChildViewById(rootView, id);
            if (loading_view == null) {
                break missingId;
            }
            // The wrapped loading binding exists only if every earlier lookup passed. If
            // tab_layout is missing next, the wrapper is discarded with the rest.
            unnamed.FootballRetriableLoadingViewBinding loading = unnamed.FootballRetriableLoadingViewBinding.bind(loading_view);
            id = R.id.tab_layout;
            com.google.android.material.tabs.TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            // rootView appears twice in this call, once as the root and once as teamBaseLayout.
            return new FragmentFootballTeamBinding((android.widget.RelativeLayout) rootView, actionBar, header, viewPager, teamBaseLayout, loading, tabLayout);
        }
        // id holds the last id tried, the one that matched nothing. For example, with no header
        // the message names R.id.header.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
