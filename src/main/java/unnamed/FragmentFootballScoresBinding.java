/*
 * Binds fragment_football_scores: a LinearLayout with an app bar, an action bar binding, two ad
 * recycler views, five text views (calendar tab, live, favorites, bet tips, predictor), a date bar
 * binding bound from all_page, and calendar and betting panel stubs. bind searches twelve ids in
 * field order. It wraps action_bar and all_page in their own binding classes as soon as each is
 * found. It stops at the first absent id with a NullPointerException naming it, so every field is
 * non-null in a returned binding.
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
 * View binding for layout fragment_football_scores, as the view-binding tool generates it.
 */
public final class FragmentFootballScoresBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appbarContainer;

    @NonNull
    public final unnamed.FootballScoresActionBarBinding actionBar;

    @NonNull
    public final com.opera.android.apexfootball.views.AdRecyclerView superPremiumAdRecyclerView;

    @NonNull
    public final android.widget.TextView calendarTab;

    @NonNull
    public final android.widget.TextView live;

    @NonNull
    public final android.widget.TextView favorites;

    @NonNull
    public final android.widget.TextView betTips;

    @NonNull
    public final android.widget.TextView predictor;

    /**
     * A ViewStub leaves the tree once inflated, so after that this field points at a detached
     * stub.
     */
    @NonNull
    public final android.view.ViewStub calendarStub;

    /**
     * Named allPage after its id all_page, but typed as the date bar binding that wraps that view.
     */
    @NonNull
    public final unnamed.FootballScoresDateBarBinding allPage;

    /**
     * Same as calendarStub: it can be looked up only until it is inflated.
     */
    @NonNull
    public final android.view.ViewStub bettingPanelStub;

    @NonNull
    public final com.opera.android.apexfootball.views.AdRecyclerView bottomAdRecyclerView;

    private FragmentFootballScoresBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.google.android.material.appbar.AppBarLayout appbarContainer, @NonNull unnamed.FootballScoresActionBarBinding actionBar, @NonNull com.opera.android.apexfootball.views.AdRecyclerView superPremiumAdRecyclerView, @NonNull android.widget.TextView calendarTab, @NonNull android.widget.TextView live, @NonNull android.widget.TextView favorites, @NonNull android.widget.TextView betTips, @NonNull android.widget.TextView predictor, @NonNull android.view.ViewStub calendarStub, @NonNull unnamed.FootballScoresDateBarBinding allPage, @NonNull android.view.ViewStub bettingPanelStub, @NonNull com.opera.android.apexfootball.views.AdRecyclerView bottomAdRecyclerView) {
        this.rootView = rootView;
        this.appbarContainer = appbarContainer;
        this.actionBar = actionBar;
        this.superPremiumAdRecyclerView = superPremiumAdRecyclerView;
        this.calendarTab = calendarTab;
        this.live = live;
        this.favorites = favorites;
        this.betTips = betTips;
        this.predictor = predictor;
        this.calendarStub = calendarStub;
        this.allPage = allPage;
        this.bettingPanelStub = bettingPanelStub;
        this.bottomAdRecyclerView = bottomAdRecyclerView;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFootballScoresBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless inflate; the root stays detached and its layout params are not resolved.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFootballScoresBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always unattached so bind gets the inflated root; when attachToParent is true, parent
        // must be non-null for addView.
        View root = inflater.inflate(R.layout.fragment_football_scores, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFootballScoresBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup, so after a break it names the first absent view in
        // this order. For example, if bet_tips and calendar_stub are both absent, only id/bet_tips
        // is reported, since the search stops there.
        missingId: {
            id = R.id.appbar_container;
            com.google.android.material.appbar.AppBarLayout appbarContainer = ViewBindings.findChildViewById(rootView, id);
            if (appbarContainer == null) {
                break missingId;
            }
            id = R.id.action_bar;
            View actionBarView = ViewBindings.findChildViewById(rootView, id);
            if (actionBarView == null) {
                break missingId;
            }
            // The nested bind of the action bar runs here, before super_premium_ad_recycler_view
            // is searched; an exception from it skips the rest.
            unnamed.FootballScoresActionBarBinding actionBar = unnamed.FootballScoresActionBarBinding.bind(actionBarView);
            id = R.id.super_premium_ad_recycler_view;
            com.opera.android.apexfootball.views.AdRecyclerView superPremiumAdRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (superPremiumAdRecyclerView == null) {
                break missingId;
            }
            // The five text views are checked one after another: calendar_tab, live, favorites,
            // bet_tips, predictor.
            id = R.id.calendar_tab;
            android.widget.TextView calendarTab = ViewBindings.findChildViewById(rootView, id);
            if (calendarTab == null) {
                break missingId;
            }
            id = R.id.live;
            android.widget.TextView live = ViewBindings.findChildViewById(rootView, id);
            if (live == null) {
                break missingId;
            }
            id = R.id.favorites;
            android.widget.TextView favorites = ViewBindings.findChildViewById(rootView, id);
            if (favorites == null) {
                break missingId;
            }
            id = R.id.bet_tips;
            android.widget.TextView betTips = ViewBindings.findChildViewById(rootView, id);
            if (betTips == null) {
                break missingId;
            }
            id = R.id.predictor;
            android.widget.TextView predictor = ViewBindings.findChildViewById(rootView, id);
            if (predictor == null) {
                break missingId;
            }
            id = R.id.calendar_stub;
            // The lookup finds the stub only while it is still uninflated in the tree.
            android.view.ViewStub calendarStub = ViewBindings.findChildViewById(rootView, id);
            if (calendarStub == null) {
                break missingId;
            }
            id = R.id.all_page;
            View allPageView = ViewBindings.findChildViewById(rootView, id);
            if (allPageView == null) {
                break missingId;
            }
            // This nested bind of all_page runs before the betting stub lookup, so an exception
            // from it comes first.
            unnamed.FootballScoresDateBarBinding allPage = unnamed.FootballScoresDateBarBinding.bind(allPageView);
            id = R.id.betting_panel_stub;
            android.view.ViewStub bettingPanelStub = ViewBindings.findChildViewById(rootView, id);
            if (bettingPanelStub == null) {
                break missingId;
            }
            id = R.id.bottom_ad_recycler_view;
            com.opera.android.apexfootball.views.AdRecyclerView bottomAdRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (bottomAdRecyclerView == null) {
                break missingId;
            }
            // Reached only with all twelve views found; the root cast throws ClassCastException if
            // the layout root is not a LinearLayout.
            return new FragmentFootballScoresBinding((android.widget.LinearLayout) rootView, appbarContainer, actionBar, superPremiumAdRecyclerView, calendarTab, live, favorites, betTips, predictor, calendarStub, allPage, bettingPanelStub, bottomAdRecyclerView);
        }
        // getResourceName turns the failing id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
