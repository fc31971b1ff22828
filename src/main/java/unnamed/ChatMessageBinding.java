/*
 * Binds the incoming message layout hype_chat_message_incoming to typed fields for one chat
 * message row. inflate builds the view tree and hands it to bind, which looks up eleven children
 * by id, in field order. On the first id it cannot find, bind stops and throws, naming that id.
 * The avatar is an included layout, so its view is wrapped in its own HypeAvatarBinding rather
 * than stored as a plain view. contentStub and replyToView stay ViewStubs here; the code that
 * fills a row inflates them when it needs them.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_chat_message_incoming, as the view-binding tool generates it (an incoming chat message row).
 */
public final class ChatMessageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView adminBadge;

    @NonNull
    public final FrameLayout bubble;

    @NonNull
    public final Button buttonLike;

    @NonNull
    public final Button buttonLikeCount;

    /**
     * A ViewStub replaces itself in the hierarchy when inflated, and a second inflate on the same
     * stub throws IllegalStateException. So after the first inflate this field still points at the
     * removed stub, not at the content it produced.
     */
    @NonNull
    public final ViewStub contentStub;

    @NonNull
    public final View highlightView;

    /**
     * This is a stub like contentStub, inflated only for messages that quote another one; the same
     * single-inflate rule applies.
     */
    @NonNull
    public final ViewStub replyToView;

    @NonNull
    public final TextView senderName;

    @NonNull
    public final LinearLayout senderNameRow;

    @NonNull
    public final TextView textViewForwardedFrom;

    /**
     * This is the binding of the included avatar layout, so the avatar's own child views are
     * reached through it.
     */
    @NonNull
    public final HypeAvatarBinding viewAvatar;

    private ChatMessageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView adminBadge, @NonNull FrameLayout bubble, @NonNull Button buttonLike, @NonNull Button buttonLikeCount, @NonNull ViewStub contentStub, @NonNull View highlightView, @NonNull ViewStub replyToView, @NonNull TextView senderName, @NonNull LinearLayout senderNameRow, @NonNull TextView textViewForwardedFrom, @NonNull HypeAvatarBinding viewAvatar) {
        this.rootView = rootView;
        this.adminBadge = adminBadge;
        this.bubble = bubble;
        this.buttonLike = buttonLike;
        this.buttonLikeCount = buttonLikeCount;
        this.contentStub = contentStub;
        this.highlightView = highlightView;
        this.replyToView = replyToView;
        this.senderName = senderName;
        this.senderNameRow = senderNameRow;
        this.textViewForwardedFrom = textViewForwardedFrom;
        this.viewAvatar = viewAvatar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout parameters of the XML root are dropped, because there is
        // nothing to resolve them against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is never attached here; it is added below only when attachToParent is true, and
        // a null parent then throws NullPointerException.
        View root = inflater.inflate(R.layout.hype_chat_message_incoming, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatMessageBinding bind(@NonNull View rootView) {
        // Tracks the id of the lookup in progress, so the error path can report exactly which view
        // was absent.
        int id;
        // Each lookup breaks out of this labelled block on null, so the return inside it runs only
        // when all eleven children exist.
        missingId: {
            id = R.id.admin_badge;
            TextView adminBadge = ViewBindings.findChildViewById(rootView, id);
            if (adminBadge == null) {
                break missingId;
            }
            // The id is message_bubble, while the field is named bubble; a layout change must keep
            // this id.
            id = R.id.message_bubble;
            FrameLayout bubble = ViewBindings.findChildViewById(rootView, id);
            if (bubble == null) {
                break missingId;
            }
            id = R.id.button_like;
            Button buttonLike = ViewBindings.findChildViewById(rootView, id);
            if (buttonLike == null) {
                break missingId;
            }
            id = R.id.button_like_count;
            Button buttonLikeCount = ViewBindings.findChildViewById(rootView, id);
            if (buttonLikeCount == null) {
                break missingId;
            }
            id = R.id.content_stub;
            ViewStub contentStub = ViewBindings.findChildViewById(rootView, id);
            if (contentStub == null) {
                break missingId;
            }
            id = R.id.highlight_view;
            View highlightView = ViewBindings.findChildViewById(rootView, id);
            if (highlightView == null) {
                break missingId;
            }
            id = R.id.reply_to_view;
            ViewStub replyToView = ViewBindings.findChildViewById(rootView, id);
            if (replyToView == null) {
                break missingId;
            }
            id = R.id.sender_name;
            TextView senderName = ViewBindings.findChildViewById(rootView, id);
            if (senderName == null) {
                break missingId;
            }
            id = R.id.sender_name_row;
            LinearLayout senderNameRow = ViewBindings.findChildViewById(rootView, id);
            if (senderNameRow == null) {
                break missingId;
            }
            id = R.id.text_view_forwarded_from;
            TextView textViewForwardedFrom = ViewBindings.findChildViewById(rootView, id);
            if (textViewForwardedFrom == null) {
                break missingId;
            }
            id = R.id.view_avatar;
            // The included avatar is looked up as a plain View first, so it can be checked for
            // null before its binding is built.
            View viewAvatarView = ViewBindings.findChildViewById(rootView, id);
            if (viewAvatarView == null) {
                break missingId;
            }
            // Binding the included layout here means that the avatar's child views are checked at
            // the same time as the row.
            HypeAvatarBinding viewAvatar = HypeAvatarBinding.bind(viewAvatarView);
            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new ChatMessageBinding((ConstraintLayout) rootView, adminBadge, bubble, buttonLike, buttonLikeCount, contentStub, highlightView, replyToView, senderName, senderNameRow, textViewForwardedFrom, viewAvatar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The thrown message carries the full resource name of the first missing id, for example
        // package:id/sender_name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
