/*
 * Builds typed access to a forum item layout, with thirteen child views held in public fields and
 * the root available through getRoot. inflate creates the layout under an optional parent and
 * hands its root to bind. bind checks each required id in a fixed order. The first id that finds
 * no view stops the lookups and raises an error naming it, so a binding is only ever built with
 * every field set. The root itself must be a ConstraintLayout.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_forum_item, as the view-binding tool generates it (a forum post or comment row).
 */
public final class MessageRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView adminBadge;

    /**
     * Inflating a ViewStub replaces it in the hierarchy, so after that this field no longer refers
     * to a view inside the layout. The same holds for replyToView.
     */
    @NonNull
    public final ViewStub contentStub;

    @NonNull
    public final ImageView downvote;

    @NonNull
    public final TextView forwardedFrom;

    @NonNull
    public final View highlightView;

    @NonNull
    public final ShapeableImageView icon;

    @NonNull
    public final TextView name;

    /**
     * Here reply is a MaterialButton. In the post layout of MessageFrameBinding it is a plain
     * View, because each binding types its fields from its own layout.
     */
    @NonNull
    public final MaterialButton reply;

    @NonNull
    public final ViewStub replyToView;

    @NonNull
    public final TextView score;

    @NonNull
    public final TextView timestamp;

    @NonNull
    public final ImageView upvote;

    @NonNull
    public final View userNameDot;

    private MessageRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView adminBadge, @NonNull ViewStub contentStub, @NonNull ImageView downvote, @NonNull TextView forwardedFrom, @NonNull View highlightView, @NonNull ShapeableImageView icon, @NonNull TextView name, @NonNull MaterialButton reply, @NonNull ViewStub replyToView, @NonNull TextView score, @NonNull TextView timestamp, @NonNull ImageView upvote, @NonNull View userNameDot) {
        this.rootView = rootView;
        this.adminBadge = adminBadge;
        this.contentStub = contentStub;
        this.downvote = downvote;
        this.forwardedFrom = forwardedFrom;
        this.highlightView = highlightView;
        this.icon = icon;
        this.name = name;
        this.reply = reply;
        this.replyToView = replyToView;
        this.score = score;
        this.timestamp = timestamp;
        this.upvote = upvote;
        this.userNameDot = userNameDot;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageRowBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout attributes are not turned into layout params until
        // the view is added to some parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated unattached so that bind gets the layout root. A true
        // attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.hype_forum_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageRowBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in alphabetical order of the id names, and that order decides which id
        // is reported when several are missing. For example, if both score and upvote are absent,
        // score is checked first, so its name appears in the error.
        missingId: {
            id = R.id.admin_badge;
            TextView adminBadge = ViewBindings.findChildViewById(rootView, id);
            if (adminBadge == null) {
                break missingId;
            }
            id = R.id.content_stub;
            // The two stubs are looked up as ViewStubs, so bind expects a layout whose stubs have
            // not yet been inflated. Otherwise the lookup fails and bind throws.
            ViewStub contentStub = ViewBindings.findChildViewById(rootView, id);
            if (contentStub == null) {
                break missingId;
            }
            id = R.id.downvote;
            ImageView downvote = ViewBindings.findChildViewById(rootView, id);
            if (downvote == null) {
                break missingId;
            }
            id = R.id.forwarded_from;
            TextView forwardedFrom = ViewBindings.findChildViewById(rootView, id);
            if (forwardedFrom == null) {
                break missingId;
            }
            id = R.id.highlight_view;
            View highlightView = ViewBindings.findChildViewById(rootView, id);
            if (highlightView == null) {
                break missingId;
            }
            id = R.id.icon;
            ShapeableImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }
            id = R.id.reply;
            MaterialButton reply = ViewBindings.findChildViewById(rootView, id);
            if (reply == null) {
                break missingId;
            }
            id = R.id.reply_to_view;
            ViewStub replyToView = ViewBindings.findChildViewById(rootView, id);
            if (replyToView == null) {
                break missingId;
            }
            id = R.id.score;
            TextView score = ViewBindings.findChildViewById(rootView, id);
            if (score == null) {
                break missingId;
            }
            id = R.id.timestamp;
            TextView timestamp = ViewBindings.findChildViewById(rootView, id);
            if (timestamp == null) {
                break missingId;
            }
            id = R.id.upvote;
            ImageView upvote = ViewBindings.findChildViewById(rootView, id);
            if (upvote == null) {
                break missingId;
            }
            id = R.id.user_name_dot;
            View userNameDot = ViewBindings.findChildViewById(rootView, id);
            if (userNameDot == null) {
                break missingId;
            }
            // The cast requires the layout root to be a ConstraintLayout. Any other root type
            // throws ClassCastException.
            return new MessageRowBinding((ConstraintLayout) rootView, adminBadge, contentStub, downvote, forwardedFrom, highlightView, icon, name, reply, replyToView, score, timestamp, upvote, userNameDot);
        }
        // The id still holds the failed lookup, and getResourceName turns it into a
        // "package:type/name" string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
