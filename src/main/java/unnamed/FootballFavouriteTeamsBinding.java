/*
 * Inflates or binds the favourite-teams layout, a LinearLayout holding two included team views.
 * inflate creates the view tree and passes it to bind, which finds each child by id and binds it
 * as a FavouriteTeamBinding before building this holder. A missing child stops binding with an
 * exception naming its id.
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
 * View binding for layout football_favourite_teams, as the view-binding tool generates it.
 */
public final class FootballFavouriteTeamsBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    /**
     * Each of the two included views is bound by FavouriteTeamBinding.bind on the child found by
     * its id.
     */
    @NonNull
    public final unnamed.FavouriteTeamBinding favouriteTeam;

    @NonNull
    public final unnamed.FavouriteTeamBinding favouriteNationalTeam;

    private FootballFavouriteTeamsBinding(@NonNull android.widget.LinearLayout rootView, @NonNull unnamed.FavouriteTeamBinding favouriteTeam, @NonNull unnamed.FavouriteTeamBinding favouriteNationalTeam) {
        this.rootView = rootView;
        this.favouriteTeam = favouriteTeam;
        this.favouriteNationalTeam = favouriteNationalTeam;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FootballFavouriteTeamsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the view is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FootballFavouriteTeamsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params during inflation, and the root is added to it
        // afterwards only when attachToParent is true.
        View root = inflater.inflate(R.layout.football_favourite_teams, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FootballFavouriteTeamsBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, which runs in field order, so a break reports exactly the
        // first missing child.
        missingId: {
            id = R.id.favourite_team;
            View favouriteTeamView = ViewBindings.findChildViewById(rootView, id);
            if (favouriteTeamView == null) {
                break missingId;
            }
            unnamed.FavouriteTeamBinding favouriteTeam = unnamed.FavouriteTeamBinding.bind(favouriteTeamView);
            id = R.id.favourite_national_team;
            View favouriteNationalTeamView = ViewBindings.findChildViewById(rootView, id);
            if (favouriteNationalTeamView == null) {
                break missingId;
            }
            unnamed.FavouriteTeamBinding favouriteNationalTeam = unnamed.FavouriteTeamBinding.bind(favouriteNationalTeamView);
            // The layout's root must be a LinearLayout, or this cast throws.
            return new FootballFavouriteTeamsBinding((android.widget.LinearLayout) rootView, favouriteTeam, favouriteNationalTeam);
        }
        // Reached only when a child is missing, and the resource name of its id forms the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
