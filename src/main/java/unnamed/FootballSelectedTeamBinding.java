/*
 * Inflates or wraps the football_selected_team layout, a frame with a flag image and an unselect
 * button. The inflate forms build the frame and pass it to bind. bind finds flag and then
 * unselect_button beneath the frame and returns a holder only when both are present. Otherwise it
 * throws with the name of the first id not found.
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
 * View binding for layout football_selected_team, as the view-binding tool generates it.
 */
public final class FootballSelectedTeamBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;

    @NonNull
    public final android.widget.ImageView flag;

    @NonNull
    public final android.widget.ImageView unselectButton;

    private FootballSelectedTeamBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.ImageView flag, @NonNull android.widget.ImageView unselectButton) {
        this.rootView = rootView;
        this.flag = flag;
        this.unselectButton = unselectButton;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FootballSelectedTeamBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the frame is returned detached, and the caller adds it to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FootballSelectedTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.football_selected_team, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FootballSelectedTeamBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id set to the view that was not found, and that id is read after the
        // block to build the message.
        missingId: {
            id = R.id.flag;
            android.widget.ImageView flag = ViewBindings.findChildViewById(rootView, id);
            if (flag == null) {
                break missingId;
            }
            id = R.id.unselect_button;
            android.widget.ImageView unselectButton = ViewBindings.findChildViewById(rootView, id);
            if (unselectButton == null) {
                break missingId;
            }
            // The root must be a FrameLayout. The cast fails otherwise, even after both children
            // were found.
            return new FootballSelectedTeamBinding((android.widget.FrameLayout) rootView, flag, unselectButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
