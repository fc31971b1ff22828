/*
 * Binds the action bar layout of the H5 pages, a LinearLayout holding a start button, a title and
 * an end button. inflate builds the tree and passes it to bind, which finds the three children by
 * id in that order and fails with an exception naming the first one missing.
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
 * View binding for layout football_h5_action_bar, as the view-binding tool generates it.
 */
public final class FootballH5ActionBarBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.ImageView startButton;

    @NonNull
    public final android.widget.TextView fragmentTitle;

    @NonNull
    public final android.widget.ImageView endButton;

    private FootballH5ActionBarBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView startButton, @NonNull android.widget.TextView fragmentTitle, @NonNull android.widget.ImageView endButton) {
        this.rootView = rootView;
        this.startButton = startButton;
        this.fragmentTitle = fragmentTitle;
        this.endButton = endButton;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FootballH5ActionBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the bar is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FootballH5ActionBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params during inflation, and the root is added to it
        // afterwards only when attachToParent is true.
        View root = inflater.inflate(R.layout.football_h5_action_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FootballH5ActionBarBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each of the three lookups, so after a break it names the first
        // child not found.
        missingId: {
            id = R.id.start_button;
            android.widget.ImageView startButton = ViewBindings.findChildViewById(rootView, id);
            if (startButton == null) {
                break missingId;
            }
            id = R.id.fragment_title;
            android.widget.TextView fragmentTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentTitle == null) {
                break missingId;
            }
            id = R.id.end_button;
            android.widget.ImageView endButton = ViewBindings.findChildViewById(rootView, id);
            if (endButton == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or the cast throws.
            return new FootballH5ActionBarBinding((android.widget.LinearLayout) rootView, startButton, fragmentTitle, endButton);
        }
        // Reached only after a break, and the resource name of the missing id makes up the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
