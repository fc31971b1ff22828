/*
 * Binds the following-team header layout, a LinearLayout with an icon and a title. inflate builds
 * the view tree and hands it to bind, which looks up both children by id and throws an exception
 * naming the first id it cannot find.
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
 * View binding for layout football_following_team_header, as the view-binding tool generates it.
 */
public final class FootballFollowingTeamHeaderBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.ImageView icon;

    @NonNull
    public final android.widget.TextView title;

    private FootballFollowingTeamHeaderBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView icon, @NonNull android.widget.TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FootballFollowingTeamHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the header is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FootballFollowingTeamHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here, and the root is added to it only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.football_following_team_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FootballFollowingTeamHeaderBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run icon first, then title, and id is updated before each, so the exception
        // names the one that failed.
        missingId: {
            id = R.id.icon;
            android.widget.ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.title;
            android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or the cast throws.
            return new FootballFollowingTeamHeaderBinding((android.widget.LinearLayout) rootView, icon, title);
        }
        // Only a missing child reaches this point, and its id's resource name goes into the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
