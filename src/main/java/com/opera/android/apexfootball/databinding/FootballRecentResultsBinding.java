/*
 * Wraps an already inflated recent-results layout so its two team views are typed fields. bind
 * looks up home_results, then away_results; the first one not found ends it with a
 * NullPointerException that names that id. Otherwise the root is cast to LinearLayout, so a root
 * of another type fails with a ClassCastException.
 */
package com.opera.android.apexfootball.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.android.apexfootball.recentmatches.FootballRecentMatchesView;
import com.opera.app.sports.R;

/**
 * View binding for layout football_recent_results (the recent results of both teams of a match),
 * as the view-binding tool generates it.
 */
public final class FootballRecentResultsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FootballRecentMatchesView homeResults;

    @NonNull
    public final FootballRecentMatchesView awayResults;

    /**
     * Private, so bind is the only way to get an instance, and it passes only views it has found.
     */
    private FootballRecentResultsBinding(@NonNull LinearLayout rootView, @NonNull FootballRecentMatchesView homeResults, @NonNull FootballRecentMatchesView awayResults) {
        this.rootView = rootView;
        this.homeResults = homeResults;
        this.awayResults = awayResults;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FootballRecentResultsBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id still holding the id just tried. If home_results is
        // found but away_results is not, id is R.id.away_results when the message is built.
        missingId: {
            id = R.id.home_results;
            FootballRecentMatchesView homeResults = ViewBindings.findChildViewById(rootView, id);
            if (homeResults == null) {
                break missingId;
            }
            id = R.id.away_results;
            FootballRecentMatchesView awayResults = ViewBindings.findChildViewById(rootView, id);
            if (awayResults == null) {
                break missingId;
            }
            return new FootballRecentResultsBinding((LinearLayout) rootView, homeResults, awayResults);
        }
        // getResourceName gives the full name in package:type/entry form, so the message shows
        // which entry of which package was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
