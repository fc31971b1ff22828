/*
 * Inflates or wraps the football_scores_action_bar layout, a row with a settings icon, a title and
 * a search icon. Both inflate forms build the view tree and pass it to bind. bind finds the three
 * children by id in that order and returns a holder only when all are present. If a child is
 * absent, binding ends with an exception naming the first id not found.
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
 * View binding for layout football_scores_action_bar, as the view-binding tool generates it.
 */
public final class FootballScoresActionBarBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.ImageView settingsIcon;

    @NonNull
    public final android.widget.TextView title;

    @NonNull
    public final android.widget.ImageView searchIcon;

    private FootballScoresActionBarBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView settingsIcon, @NonNull android.widget.TextView title, @NonNull android.widget.ImageView searchIcon) {
        this.rootView = rootView;
        this.settingsIcon = settingsIcon;
        this.title = title;
        this.searchIcon = searchIcon;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FootballScoresActionBarBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form passes no parent and does not attach, so the caller must add the
        // returned root to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FootballScoresActionBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With a non-null parent, the inflater builds layout params for that parent but does not
        // attach the view. Attaching follows below when requested.
        View root = inflater.inflate(R.layout.football_scores_action_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FootballScoresActionBarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.settings_icon;
            android.widget.ImageView settingsIcon = ViewBindings.findChildViewById(rootView, id);
            if (settingsIcon == null) {
                break missingId;
            }
            // The lookup is limited to this root's descendants, so a view with the id title
            // elsewhere on the screen is not picked up.
            id = R.id.title;
            android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.search_icon;
            android.widget.ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }
            return new FootballScoresActionBarBinding((android.widget.LinearLayout) rootView, settingsIcon, title, searchIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
