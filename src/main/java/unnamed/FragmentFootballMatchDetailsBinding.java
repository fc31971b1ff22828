/*
 * Binds fragment_football_match_details: a LinearLayout root with an action bar binding, a super
 * premium ad recycler view, a ViewPager, a TabLayout and two optional loading views. bind requires
 * the first three and tab_layout in a set order, and throws a NullPointerException naming the
 * first one missing. refreshing_layout and loading_layout may be absent, which leaves their fields
 * null. The action bar and loading view containers are wrapped by their own binding classes as
 * they are found.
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
 * View binding for layout fragment_football_match_details, as the view-binding tool generates it.
 */
public final class FragmentFootballMatchDetailsBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final unnamed.FootballActionBarBinding actionBar;

    @NonNull
    public final com.opera.android.apexfootball.views.AdRecyclerView superPremiumAdRecyclerView;

    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    /**
     * Null when the inflated layout has no refreshing_layout view, so callers must check before
     * use.
     */
    @Nullable
    public final unnamed.FootballRetriableLoadingViewBinding refreshingLayout;

    /**
     * Null when no loading_layout view is present; the same check is needed.
     */
    @Nullable
    public final unnamed.FootballRetriableLoadingViewBinding loadingLayout;

    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;

    private FragmentFootballMatchDetailsBinding(@NonNull android.widget.LinearLayout rootView, @NonNull unnamed.FootballActionBarBinding actionBar, @NonNull com.opera.android.apexfootball.views.AdRecyclerView superPremiumAdRecyclerView, @NonNull androidx.viewpager.widget.ViewPager viewPager, @Nullable unnamed.FootballRetriableLoadingViewBinding refreshingLayout, @Nullable unnamed.FootballRetriableLoadingViewBinding loadingLayout, @NonNull com.google.android.material.tabs.TabLayout tabLayout) {
        this.tabLayout = tabLayout;
        this.loadingLayout = loadingLayout;
        this.refreshingLayout = refreshingLayout;
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.superPremiumAdRecyclerView = superPremiumAdRecyclerView;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFootballMatchDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless and detached; no container resolves the root's layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFootballMatchDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so bind gets the root itself; a true attachToParent with a null
        // parent throws at addView.
        View root = inflater.inflate(R.layout.fragment_football_match_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFootballMatchDetailsBinding bind(@NonNull View rootView) {
        int id;
        // Each assignment to id precedes its search, so on break id names the failing view. The
        // order is action_bar, super_premium_ad_recycler_view, view_pager, then tab_layout.
        missingId: {
            id = R.id.action_bar;
            View actionBarView = ViewBindings.findChildViewById(rootView, id);
            if (actionBarView == null) {
                break missingId;
            }
            unnamed.FootballActionBarBinding actionBar = unnamed.FootballActionBarBinding.bind(actionBarView);
            id = R.id.super_premium_ad_recycler_view;
            com.opera.android.apexfootball.views.AdRecyclerView superPremiumAdRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (superPremiumAdRecyclerView == null) {
                break missingId;
            }
            id = R.id.view_pager;
            androidx.viewpager.widget.ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            id = R.id.refreshing_layout;
            // No break here: a missing optional view yields a null binding and the search goes on.
            View refreshingLayout_view = ViewBindings.findChildViewById(rootView, id);
            unnamed.FootballRetriableLoadingViewBinding refreshingLayout = refreshingLayout_view == null ? null : unnamed.FootballRetriableLoadingViewBinding.bind(refreshingLayout_view);
            id = R.id.loading_layout;
            View loadingLayout_view = ViewBindings.findChildViewById(rootView, id);
            unnamed.FootballRetriableLoadingViewBinding loadingLayout = loadingLayout_view == null ? null : unnamed.FootballRetriableLoadingViewBinding.bind(loadingLayout_view);
            // id is rewritten here even after the optional lookups, so a missing tab_layout is
            // reported by its own name, not by a loading view's.
            id = R.id.tab_layout;
            com.google.android.material.tabs.TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            // The LinearLayout cast runs only once every required view is found.
            return new FragmentFootballMatchDetailsBinding((android.widget.LinearLayout) rootView, actionBar, superPremiumAdRecyclerView, viewPager, refreshingLayout, loadingLayout, tabLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
