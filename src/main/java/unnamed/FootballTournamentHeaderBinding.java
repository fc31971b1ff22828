/*
 * Binds football_tournament_header. The inflate overloads build the view from that layout and hand
 * its root to bind, which looks up the logo image and the title and country texts below a
 * LinearLayout root. Binding stops at the first missing view with a NullPointerException carrying
 * that view's resource name.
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
 * View binding for layout football_tournament_header, as the view-binding tool generates it.
 */
public final class FootballTournamentHeaderBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.ImageView logo;

    @NonNull
    public final android.widget.TextView title;

    @NonNull
    public final android.widget.TextView country;

    private FootballTournamentHeaderBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView logo, @NonNull android.widget.TextView title, @NonNull android.widget.TextView country) {
        this.rootView = rootView;
        this.logo = logo;
        this.title = title;
        this.country = country;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FootballTournamentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate with no parent; the caller adds the returned root where it needs it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FootballTournamentHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is false here so the inflated root comes back for bind. The parent, when given,
        // only supplies layout params until addView, which throws on a null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.football_tournament_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FootballTournamentHeaderBinding bind(@NonNull View rootView) {
        int id;
        // The search order is logo, title, country; id always holds the one last tried, so the
        // thrown message names the earliest missing view.
        missingId: {
            id = R.id.logo;
            android.widget.ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }
            id = R.id.title;
            android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.country;
            android.widget.TextView country = ViewBindings.findChildViewById(rootView, id);
            if (country == null) {
                break missingId;
            }
            // The cast to LinearLayout happens once all three views are found; another root type
            // throws ClassCastException.
            return new FootballTournamentHeaderBinding((android.widget.LinearLayout) rootView, logo, title, country);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
