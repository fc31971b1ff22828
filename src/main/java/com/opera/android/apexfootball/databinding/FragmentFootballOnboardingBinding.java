/*
 * Inflates or binds the onboarding layout: an action bar, three team rows, a suggested-teams text
 * and a sponsor strip with its logo, each exposed as a typed field. inflate inflates without
 * attaching, adds the root to parent only when asked, and then calls bind. bind checks the seven
 * views in a fixed order and stops at the first one missing with a NullPointerException that names
 * its id. The action bar and the three team rows are found as plain views and wrapped by their own
 * binding classes. The root must be a LinearLayout or the cast fails.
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
 * View binding for layout fragment_football_onboarding, as the view-binding tool generates it.
 */
public final class FragmentFootballOnboardingBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final unnamed.FootballActionBarBinding actionBar;

    @NonNull
    public final unnamed.TeamItemBinding teamA;

    @NonNull
    public final unnamed.TeamItemBinding teamB;

    @NonNull
    public final unnamed.TeamItemBinding teamC;

    @NonNull
    public final android.widget.TextView showSuggestedTeams;

    @NonNull
    public final android.widget.LinearLayout sponsorInfo;

    @NonNull
    public final android.widget.ImageView sponsorLogo;

    /**
     * Private: bind is the only caller, and it passes only views it has found.
     */
    private FragmentFootballOnboardingBinding(@NonNull android.widget.LinearLayout rootView, @NonNull unnamed.FootballActionBarBinding actionBar, @NonNull unnamed.TeamItemBinding teamA, @NonNull unnamed.TeamItemBinding teamB, @NonNull unnamed.TeamItemBinding teamC, @NonNull android.widget.TextView showSuggestedTeams, @NonNull android.widget.LinearLayout sponsorInfo, @NonNull android.widget.ImageView sponsorLogo) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.teamA = teamA;
        this.teamB = teamB;
        this.teamC = teamC;
        this.showSuggestedTeams = showSuggestedTeams;
        this.sponsorInfo = sponsorInfo;
        this.sponsorLogo = sponsorLogo;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFootballOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params from a parent container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFootballOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps inflate returning the layout's root rather than parent; parent, when
        // non-null, still supplies layout params. attachToParent true with a null parent makes
        // addView throw a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_football_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFootballOnboardingBinding bind(@NonNull View rootView) {
        int id;
        // The order of the checks decides which id is reported. If team_b and sponsor_logo are
        // both missing, the break at team_b comes first, so the message names team_b.
        missingId: {
            id = R.id.action_bar;
            View actionBarView = ViewBindings.findChildViewById(rootView, id);
            if (actionBarView == null) {
                break missingId;
            }
            // The action bar is checked here only for presence; its own binding receives the view
            // found.
            unnamed.FootballActionBarBinding actionBar = unnamed.FootballActionBarBinding.bind(actionBarView);
            id = R.id.team_a;
            View teamAView = ViewBindings.findChildViewById(rootView, id);
            if (teamAView == null) {
                break missingId;
            }
            // team_a, team_b and team_c are three instances of one row layout, each wrapped by its
            // own TeamItemBinding so the rows are set independently.
            unnamed.TeamItemBinding teamA = unnamed.TeamItemBinding.bind(teamAView);
            id = R.id.team_b;
            View teamBView = ViewBindings.findChildViewById(rootView, id);
            if (teamBView == null) {
                break missingId;
            }
            unnamed.TeamItemBinding teamB = unnamed.TeamItemBinding.bind(teamBView);
            id = R.id.team_c;
            View teamCView = ViewBindings.findChildViewById(rootView, id);
            if (teamCView == null) {
                break missingId;
            }
            unnamed.TeamItemBinding teamC = unnamed.TeamItemBinding.bind(teamCView);
            id = R.id.show_suggested_teams;
            android.widget.TextView showSuggestedTeams = ViewBindings.findChildViewById(rootView, id);
            if (showSuggestedTeams == null) {
                break missingId;
            }
            // sponsor_info and sponsor_logo are required too, so a layout without the sponsor
            // strip fails here rather than binding with nulls.
            id = R.id.sponsor_info;
            android.widget.LinearLayout sponsorInfo = ViewBindings.findChildViewById(rootView, id);
            if (sponsorInfo == null) {
                break missingId;
            }
            id = R.id.sponsor_logo;
            android.widget.ImageView sponsorLogo = ViewBindings.findChildViewById(rootView, id);
            if (sponsorLogo == null) {
                break missingId;
            }
            return new FragmentFootballOnboardingBinding((android.widget.LinearLayout) rootView, actionBar, teamA, teamB, teamC, showSuggestedTeams, sponsorInfo, sponsorLogo);
        }
        // Full resource name, package:type/entry, of the first view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
