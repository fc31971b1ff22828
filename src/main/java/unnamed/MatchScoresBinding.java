/*
 * Binds the football_match_scores layout, whose root ConstraintLayout holds the home and away
 * score and aggregate-score texts. inflate builds the view tree and hands its root to bind; bind
 * looks each child up by id and either returns a binding holding all four or throws naming the
 * first one absent. MatchViewBinding.bind calls bind on its scores_binding child, so these ids
 * must exist inside that nested layout.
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
 * View binding for layout football_match_scores, as the view-binding tool generates it.
 */
public final class MatchScoresBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * The same ConstraintLayout object as rootView: the layout's root doubles as the scores
     * container.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout scores;

    @NonNull
    public final com.opera.android.theme.customviews.StylingTextView homeScore;

    @NonNull
    public final com.opera.android.theme.customviews.StylingTextView homeAggScore;

    @NonNull
    public final com.opera.android.theme.customviews.StylingTextView awayScore;

    @NonNull
    public final com.opera.android.theme.customviews.StylingTextView awayAggScore;

    private MatchScoresBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.constraintlayout.widget.ConstraintLayout scores, @NonNull com.opera.android.theme.customviews.StylingTextView homeScore, @NonNull com.opera.android.theme.customviews.StylingTextView homeAggScore, @NonNull com.opera.android.theme.customviews.StylingTextView awayScore, @NonNull com.opera.android.theme.customviews.StylingTextView awayAggScore) {
        this.rootView = rootView;
        this.scores = scores;
        this.homeScore = homeScore;
        this.homeAggScore = homeAggScore;
        this.awayScore = awayScore;
        this.awayAggScore = awayAggScore;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MatchScoresBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MatchScoresBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false makes inflate return the layout's own root, which
        // bind needs, while parent still supplies its layout params; when attaching, the root is
        // added by hand below.
        View root = inflater.inflate(R.layout.football_match_scores, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MatchScoresBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets each failed lookup break out with id still holding the missing
        // view's id, so one throw site reports whichever lookup failed first, in the order home,
        // home aggregate, away, away aggregate.
        missingId: {
            // This cast runs before any lookup, so a root that is not a ConstraintLayout fails
            // with ClassCastException instead of the missing-view message.
            androidx.constraintlayout.widget.ConstraintLayout scores = (androidx.constraintlayout.widget.ConstraintLayout) rootView;
            id = R.id.home_score;
            com.opera.android.theme.customviews.StylingTextView homeScore = ViewBindings.findChildViewById(rootView, id);
            if (homeScore == null) {
                break missingId;
            }
            id = R.id.home_agg_score;
            com.opera.android.theme.customviews.StylingTextView homeAggScore = ViewBindings.findChildViewById(rootView, id);
            if (homeAggScore == null) {
                break missingId;
            }
            id = R.id.away_score;
            com.opera.android.theme.customviews.StylingTextView awayScore = ViewBindings.findChildViewById(rootView, id);
            if (awayScore == null) {
                break missingId;
            }
            id = R.id.away_agg_score;
            com.opera.android.theme.customviews.StylingTextView awayAggScore = ViewBindings.findChildViewById(rootView, id);
            if (awayAggScore == null) {
                break missingId;
            }
            return new MatchScoresBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, scores, homeScore, homeAggScore, awayScore, awayAggScore);
        }
        // getResourceName gives the id's full package:type/name text; e.g. if only the away
        // aggregate text is absent, the first three lookups succeed and the message ends with
        // id/away_agg_score.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
