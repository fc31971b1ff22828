/*
 * Binds the football_match_view layout: a LinearLayout root holding the match title, both teams'
 * names and flag images, status, time, start date, duration and a nested scores layout. inflate
 * builds the tree and passes its root to bind, which looks up every child by id in a fixed order
 * and returns a binding only when all ten are found, otherwise throwing with the first missing id.
 * The nested scores view is then bound by MatchScoresBinding.bind, so its own four children must
 * be present too. MatchView inflates this layout into itself.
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
 * View binding for layout football_match_view, as the view-binding tool generates it.
 */
public final class MatchViewBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final com.opera.android.theme.customviews.StylingTextView matchTitle;

    @NonNull
    public final com.opera.android.theme.customviews.StylingTextView homeName;

    @NonNull
    public final com.opera.android.theme.customviews.StylingImageView homeFlag;

    @NonNull
    public final com.opera.android.theme.customviews.StylingTextView awayName;

    @NonNull
    public final com.opera.android.theme.customviews.StylingImageView awayFlag;

    @NonNull
    public final com.opera.android.theme.customviews.StylingTextView status;

    @NonNull
    public final com.opera.android.theme.customviews.StylingTextView matchTime;

    @NonNull
    public final com.opera.android.theme.customviews.StylingTextView startDate;

    @NonNull
    public final com.opera.android.theme.customviews.StylingTextView matchDuration;

    /**
     * Holds the nested scores layout as its own binding rather than a view; its getRoot() is the
     * scores_binding child found in bind.
     */
    @NonNull
    public final unnamed.MatchScoresBinding scoresBinding;

    private MatchViewBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.opera.android.theme.customviews.StylingTextView matchTitle, @NonNull com.opera.android.theme.customviews.StylingTextView homeName, @NonNull com.opera.android.theme.customviews.StylingImageView homeFlag, @NonNull com.opera.android.theme.customviews.StylingTextView awayName, @NonNull com.opera.android.theme.customviews.StylingImageView awayFlag, @NonNull com.opera.android.theme.customviews.StylingTextView status, @NonNull com.opera.android.theme.customviews.StylingTextView matchTime, @NonNull com.opera.android.theme.customviews.StylingTextView startDate, @NonNull com.opera.android.theme.customviews.StylingTextView matchDuration, @NonNull unnamed.MatchScoresBinding scoresBinding) {
        this.rootView = rootView;
        this.matchTitle = matchTitle;
        this.homeName = homeName;
        this.homeFlag = homeFlag;
        this.awayName = awayName;
        this.awayFlag = awayFlag;
        this.status = status;
        this.matchTime = matchTime;
        this.startDate = startDate;
        this.matchDuration = matchDuration;
        this.scoresBinding = scoresBinding;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MatchViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MatchViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching makes inflate return the layout's own root, which bind
        // needs, while parent still supplies layout params; MatchView passes itself with
        // attachToParent true, so the root is added here.
        View root = inflater.inflate(R.layout.football_match_view, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MatchViewBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets any failed lookup break out with id still set to that view's id,
        // so a single throw site below names whichever child was missing first.
        missingId: {
            id = R.id.match_title;
            com.opera.android.theme.customviews.StylingTextView matchTitle = ViewBindings.findChildViewById(rootView, id);
            if (matchTitle == null) {
                break missingId;
            }
            id = R.id.home_name;
            com.opera.android.theme.customviews.StylingTextView homeName = ViewBindings.findChildViewById(rootView, id);
            if (homeName == null) {
                break missingId;
            }
            id = R.id.home_flag;
            com.opera.android.theme.customviews.StylingImageView homeFlag = ViewBindings.findChildViewById(rootView, id);
            if (homeFlag == null) {
                break missingId;
            }
            id = R.id.away_name;
            com.opera.android.theme.customviews.StylingTextView awayName = ViewBindings.findChildViewById(rootView, id);
            if (awayName == null) {
                break missingId;
            }
            id = R.id.away_flag;
            com.opera.android.theme.customviews.StylingImageView awayFlag = ViewBindings.findChildViewById(rootView, id);
            if (awayFlag == null) {
                break missingId;
            }
            id = R.id.status;
            com.opera.android.theme.customviews.StylingTextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }
            id = R.id.match_time;
            com.opera.android.theme.customviews.StylingTextView matchTime = ViewBindings.findChildViewById(rootView, id);
            if (matchTime == null) {
                break missingId;
            }
            id = R.id.start_date;
            com.opera.android.theme.customviews.StylingTextView startDate = ViewBindings.findChildViewById(rootView, id);
            if (startDate == null) {
                break missingId;
            }
            id = R.id.match_duration;
            com.opera.android.theme.customviews.StylingTextView matchDuration = ViewBindings.findChildViewById(rootView, id);
            if (matchDuration == null) {
                break missingId;
            }
            id = R.id.scores_binding;
            // Looked up as a plain View because only its presence is checked here;
            // MatchScoresBinding.bind then casts it to ConstraintLayout and finds its four score
            // texts.
            View scoresBindingView = ViewBindings.findChildViewById(rootView, id);
            if (scoresBindingView == null) {
                break missingId;
            }
            // A missing score text inside the nested layout throws from MatchScoresBinding.bind
            // with that child's id, not from the throw at the end of this method.
            unnamed.MatchScoresBinding scoresBinding = unnamed.MatchScoresBinding.bind(scoresBindingView);
            // Unlike MatchScoresBinding, the root is cast only after every lookup succeeded, so a
            // root that is not a LinearLayout shows as ClassCastException only once all children
            // were found.
            return new MatchViewBinding((android.widget.LinearLayout) rootView, matchTitle, homeName, homeFlag, awayName, awayFlag, status, matchTime, startDate, matchDuration, scoresBinding);
        }
        // E.g. if home_flag is absent, the lookups stop after home_name and the message ends with
        // id/home_flag; later ids such as away_name are not checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
