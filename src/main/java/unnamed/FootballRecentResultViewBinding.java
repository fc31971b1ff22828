/*
 * Wraps an already inflated football_recent_results_view row so that its two team logos and the
 * score text between them can be set directly. bind is the only way in. It finds the home logo,
 * the score and the away logo under the given root, in that order, and builds the holder only when
 * all three are present.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout football_recent_results_view (one past match of a team), as the
 * view-binding tool generates it.
 */
public final class FootballRecentResultViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView homeTeamLogo;

    @NonNull
    public final TextView score;

    @NonNull
    public final ImageView awayTeamLogo;

    private FootballRecentResultViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView homeTeamLogo, @NonNull TextView score, @NonNull ImageView awayTeamLogo) {
        this.rootView = rootView;
        this.homeTeamLogo = homeTeamLogo;
        this.score = score;
        this.awayTeamLogo = awayTeamLogo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FootballRecentResultViewBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id first, so when a later check breaks out of the block, id names
        // exactly the first child that was not found.
        missingId: {
            id = R.id.home_team_logo;
            ImageView homeTeamLogo = ViewBindings.findChildViewById(rootView, id);
            if (homeTeamLogo == null) {
                break missingId;
            }
            id = R.id.score;
            TextView score = ViewBindings.findChildViewById(rootView, id);
            if (score == null) {
                break missingId;
            }
            id = R.id.away_team_logo;
            ImageView awayTeamLogo = ViewBindings.findChildViewById(rootView, id);
            if (awayTeamLogo == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so a root of another type fails here with a class
            // cast error even if all three children exist.
            return new FootballRecentResultViewBinding((LinearLayout) rootView, homeTeamLogo, score, awayTeamLogo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
