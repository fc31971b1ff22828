/*
 * Binds football_team_tournament under a LinearLayout root. inflate creates the row from that
 * layout, and bind finds the flag image, the team name text and the notification star image. A
 * missing view stops binding with a NullPointerException naming its id, so a returned binding has
 * all three set.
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
 * View binding for layout football_team_tournament, as the view-binding tool generates it.
 */
public final class FootballTeamTournamentBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.ImageView flag;

    @NonNull
    public final android.widget.TextView teamName;

    @NonNull
    public final android.widget.ImageView notificationStar;

    private FootballTeamTournamentBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView flag, @NonNull android.widget.TextView teamName, @NonNull android.widget.ImageView notificationStar) {
        this.rootView = rootView;
        this.flag = flag;
        this.teamName = teamName;
        this.notificationStar = notificationStar;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FootballTeamTournamentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the view stays detached and the root's layout params are not resolved
        // against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FootballTeamTournamentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so the root, not the parent, reaches bind; attachToParent true needs
        // a non-null parent or addView throws.
        View root = inflater.inflate(R.layout.football_team_tournament, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FootballTeamTournamentBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each search, so on break it holds the first id not found, checked
        // in the order flag, team_name, notification_star. For example, with flag found and
        // team_name absent, the message ends in id/team_name.
        missingId: {
            id = R.id.flag;
            android.widget.ImageView flag = ViewBindings.findChildViewById(rootView, id);
            if (flag == null) {
                break missingId;
            }
            id = R.id.team_name;
            android.widget.TextView teamName = ViewBindings.findChildViewById(rootView, id);
            if (teamName == null) {
                break missingId;
            }
            id = R.id.notification_star;
            android.widget.ImageView notificationStar = ViewBindings.findChildViewById(rootView, id);
            if (notificationStar == null) {
                break missingId;
            }
            // A root that is not a LinearLayout fails here with ClassCastException, after the
            // three lookups.
            return new FootballTeamTournamentBinding((android.widget.LinearLayout) rootView, flag, teamName, notificationStar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
