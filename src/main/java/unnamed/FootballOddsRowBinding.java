/*
 * Inflates or wraps the football_odds_row layout and holds its three odd text views, home, draw
 * and away, next to the root row. inflate builds the view tree and hands it to bind. bind looks up
 * each child by id in a fixed order and fails on the first one it cannot find, so a binding object
 * exists only when all three views were found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout football_odds_row, as the view-binding tool generates it.
 */
public final class FootballOddsRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView oddHome;

    @NonNull
    public final TextView oddDraw;

    @NonNull
    public final TextView oddAway;

    private FootballOddsRowBinding(@NonNull LinearLayout rootView, @NonNull TextView oddHome, @NonNull TextView oddDraw, @NonNull TextView oddAway) {
        this.rootView = rootView;
        this.oddHome = oddHome;
        this.oddDraw = oddDraw;
        this.oddAway = oddAway;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FootballOddsRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so that its layout params apply. Attaching is left to the next
        // step, so the row is added once.
        View root = inflater.inflate(R.layout.football_odds_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FootballOddsRowBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block holds the normal path. A break leaves id set to the view that was not
        // found, and the lines after the block report it.
        missingId: {
            id = R.id.odd_home;
            TextView oddHome = ViewBindings.findChildViewById(rootView, id);
            if (oddHome == null) {
                break missingId;
            }
            id = R.id.odd_draw;
            TextView oddDraw = ViewBindings.findChildViewById(rootView, id);
            if (oddDraw == null) {
                break missingId;
            }
            id = R.id.odd_away;
            TextView oddAway = ViewBindings.findChildViewById(rootView, id);
            if (oddAway == null) {
                break missingId;
            }
            return new FootballOddsRowBinding((LinearLayout) rootView, oddHome, oddDraw, oddAway);
        }
        // For example, with odd_draw absent, getResourceName gives the full name in
        // package:id/odd_draw form, and the message ends with it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
