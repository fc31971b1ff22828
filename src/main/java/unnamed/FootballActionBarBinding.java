/*
 * Inflates the action bar layout, finds its six required children by id and exposes them as typed
 * fields. bind throws with the resource name of the first child it cannot find, and inflate always
 * ends in bind, so both entry points apply the same checks.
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
 * View binding for layout football_action_bar, as the view-binding tool generates it.
 */
public final class FootballActionBarBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the inflated root to LinearLayout, so the layout's root must
     * be one.
     */
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.ImageView closeButton;

    @NonNull
    public final android.widget.ImageView backButton;

    @NonNull
    public final android.widget.TextView title;

    @NonNull
    public final android.widget.TextView skipButton;

    @NonNull
    public final android.widget.TextView cancelButton;

    @NonNull
    public final android.widget.ImageView endButton;

    private FootballActionBarBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView closeButton, @NonNull android.widget.ImageView backButton, @NonNull android.widget.TextView title, @NonNull android.widget.TextView skipButton, @NonNull android.widget.TextView cancelButton, @NonNull android.widget.ImageView endButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.backButton = backButton;
        this.title = title;
        this.skipButton = skipButton;
        this.cancelButton = cancelButton;
        this.endButton = endButton;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FootballActionBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand with no parent, so the root gets no layout params from a parent and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FootballActionBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent while attach is false lets the inflater build layout params from the
        // parent without adding the view; the view is added separately below.
        View root = inflater.inflate(R.layout.football_action_bar, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FootballActionBarBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break leaves id on the first missing
        // view; if close and back are found but title is not, the error names R.id.title.
        missingId: {
            id = R.id.close_button;
            android.widget.ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.back_button;
            android.widget.ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.title;
            android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.skip_button;
            android.widget.TextView skipButton = ViewBindings.findChildViewById(rootView, id);
            if (skipButton == null) {
                break missingId;
            }
            id = R.id.cancel_button;
            android.widget.TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }
            id = R.id.end_button;
            android.widget.ImageView endButton = ViewBindings.findChildViewById(rootView, id);
            if (endButton == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new FootballActionBarBinding((android.widget.LinearLayout) rootView, closeButton, backButton, title, skipButton, cancelButton, endButton);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
