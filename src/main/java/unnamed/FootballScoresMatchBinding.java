/*
 * Inflates or wraps the football_scores_match layout, a row holding a MatchView, a favourite star
 * and an odds row. bind finds the match view and the star by id, then passes the odds child to
 * FootballOddsRowBinding.bind. That way the match holder also carries the home, draw and away odd
 * views. If any of the three ids is absent, bind throws, naming the first one not found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout football_scores_match (a match row of the scores lists), as the
 * view-binding tool generates it.
 */
public final class FootballScoresMatchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MatchView matchView;

    @NonNull
    public final ImageView favourite;

    @NonNull
    public final FootballOddsRowBinding odds;

    private FootballScoresMatchBinding(@NonNull LinearLayout rootView, @NonNull MatchView matchView, @NonNull ImageView favourite, @NonNull FootballOddsRowBinding odds) {
        this.rootView = rootView;
        this.matchView = matchView;
        this.favourite = favourite;
        this.odds = odds;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FootballScoresMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is given only for its layout params. The row is attached on the next line
        // when asked, which keeps it from being added twice.
        View root = inflater.inflate(R.layout.football_scores_match, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FootballScoresMatchBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.match_view;
            MatchView matchView = ViewBindings.findChildViewById(rootView, id);
            if (matchView == null) {
                break missingId;
            }
            id = R.id.favourite;
            ImageView favourite = ViewBindings.findChildViewById(rootView, id);
            if (favourite == null) {
                break missingId;
            }
            id = R.id.odds;
            View oddsView = ViewBindings.findChildViewById(rootView, id);
            if (oddsView == null) {
                break missingId;
            }
            // The odds view is bound by the odds row's own bind, which checks its three children
            // in turn. If an odd is absent there, the exception names that odd's id rather than
            // odds.
            FootballOddsRowBinding odds = FootballOddsRowBinding.bind(oddsView);
            return new FootballScoresMatchBinding((LinearLayout) rootView, matchView, favourite, odds);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
