/*
 * Binds the favourite_team layout. inflate builds the view tree and hands it to bind, which finds
 * the flag image and the team name text by id and wraps them with the root LinearLayout. When
 * either view is missing, bind throws a NullPointerException that names its resource, so a caller
 * gets either a complete binding or none.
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
 * View binding for layout favourite_team, as the view-binding tool generates it.
 */
public final class FavouriteTeamBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.ImageView flag;

    @NonNull
    public final android.widget.TextView teamName;

    private FavouriteTeamBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView flag, @NonNull android.widget.TextView teamName) {
        this.rootView = rootView;
        this.flag = flag;
        this.teamName = teamName;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FavouriteTeamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FavouriteTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflated unattached, so the returned view is the layout's root and not the
        // parent; it is attached by hand below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.favourite_team, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FavouriteTeamBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the missing view's id,
        // so the code after it can name that view.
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
            // The cast requires the layout's root to be a LinearLayout.
            return new FavouriteTeamBinding((android.widget.LinearLayout) rootView, flag, teamName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
