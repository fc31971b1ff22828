/*
 * Holds the views of an outgoing message bubble: the ConstraintLayout root, the metadata text, the
 * reply_to_view stub and the status icon. The inflate overloads inflate the layout and pass the
 * root to bind. bind looks up the three children by id in a fixed order and builds the binding
 * only when all are present; otherwise it throws a NullPointerException naming the first missing
 * one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_chat_message_outgoing, as the view-binding tool generates it (one of the account's own
 * messages, with its send time and delivery status).
 */
public final class MessageBubbleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView metadata;

    @NonNull
    public final ViewStub replyToView;

    @NonNull
    public final ImageView statusIcon;

    private MessageBubbleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView metadata,
            @NonNull ViewStub replyToView, @NonNull ImageView statusIcon) {
        this.rootView = rootView;
        this.metadata = metadata;
        this.replyToView = replyToView;
        this.statusIcon = statusIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageBubbleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout's root, not the parent, as bind
        // needs. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.hype_chat_message_outgoing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageBubbleBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run metadata, then reply_to_view, then status_icon, and id keeps the last
        // one tried. If metadata is found but reply_to_view is absent, the break leaves id at
        // reply_to_view, and the exception names that view.
        missingId: {
            id = R.id.metadata;
            TextView metadata = ViewBindings.findChildViewById(rootView, id);
            if (metadata == null) {
                break missingId;
            }
            id = R.id.reply_to_view;
            // The field keeps the ViewStub object itself. Once the stub inflates, it removes
            // itself from the hierarchy, so this reference no longer points at a shown view.
            ViewStub replyToView = ViewBindings.findChildViewById(rootView, id);
            if (replyToView == null) {
                break missingId;
            }
            id = R.id.status_icon;
            ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
            return new MessageBubbleBinding((ConstraintLayout) rootView, metadata, replyToView, statusIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
