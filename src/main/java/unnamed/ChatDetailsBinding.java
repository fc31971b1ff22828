/*
 * Wraps hype_chat_details: a LinearLayout root with five required children, an action button, a
 * clickable row, the description, the team chip and a status line. inflate inflates the layout
 * without attaching it, adds it to the parent only on request, and passes the root to bind. bind
 * looks each child up by id in a fixed order and builds the binding only when all five are
 * present. Otherwise it throws with the first missing id's resource name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_chat_details, as the view-binding tool generates it (the details block at the top of the
 * chat settings: description, join/add button, status line and the team chip).
 */
public final class ChatDetailsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button actionButton;

    /**
     * This is a LinearLayout found by the id clickable, held apart from the root it sits in.
     */
    @NonNull
    public final LinearLayout clickable;

    @NonNull
    public final TextView description;

    /**
     * The team chip is a plain TextView, so callers set its text and visibility directly.
     */
    @NonNull
    public final TextView hypeTeamChip;

    @NonNull
    public final TextView status;

    /**
     * The constructor is private, so a binding comes only from bind after every view has been
     * found.
     */
    private ChatDetailsBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton,
            @NonNull LinearLayout clickable, @NonNull TextView description, @NonNull TextView hypeTeamChip,
            @NonNull TextView status) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.clickable = clickable;
        this.description = description;
        this.hypeTeamChip = hypeTeamChip;
        this.status = status;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false returns the LinearLayout root rather than the parent, and the parent only
        // supplies layout params. Attaching happens next only when attachToParent is true.
        View root = inflater.inflate(R.layout.hype_chat_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatDetailsBinding bind(@NonNull View rootView) {
        // id holds the id currently being looked up, so after a break it names the view that was
        // not found.
        int id;
        // Each failed lookup breaks out of this labeled block to the shared error, and the later
        // lookups are skipped.
        missingId: {
            // The order is action_button, clickable, description, hype_team_chip, then status. For
            // example, if both description and status are absent, the error names description.
            id = R.id.action_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            id = R.id.clickable;
            LinearLayout clickable = ViewBindings.findChildViewById(rootView, id);
            if (clickable == null) {
                break missingId;
            }
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            id = R.id.hype_team_chip;
            TextView hypeTeamChip = ViewBindings.findChildViewById(rootView, id);
            if (hypeTeamChip == null) {
                break missingId;
            }
            id = R.id.status;
            TextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }
            // The cast requires the layout root to be a LinearLayout; any other root throws
            // ClassCastException.
            return new ChatDetailsBinding((LinearLayout) rootView, actionButton, clickable, description, hypeTeamChip,
                    status);
        }
        // getResourceName turns the int id into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
