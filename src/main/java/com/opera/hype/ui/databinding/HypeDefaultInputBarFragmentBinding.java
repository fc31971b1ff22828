/*
 * Binds hype_default_input_bar_fragment, a LinearLayout root holding an EmojiEditText, action,
 * image and input-type buttons, a background view, a reply area and an embedded link preview. bind
 * looks up twelve children by id in a fixed order and stops at the first one missing. The link
 * preview is bound in turn by HypeLinkPreviewBinding, so its four inner views are checked too.
 * Only a complete set of views reaches the private constructor, so no field is ever null.
 */
package com.opera.hype.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;
import com.opera.hype.emoji.EmojiEditText;

/**
 * View binding for layout hype_default_input_bar_fragment, as the view-binding tool generates it.
 */
public final class HypeDefaultInputBarFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton actionButton;

    @NonNull
    public final ImageButton closeReplyButton;

    @NonNull
    public final ImageButton imageButton;

    /**
     * Typed as a plain View, so bind accepts any view class under input_bar_background.
     */
    @NonNull
    public final View inputBarBackground;

    @NonNull
    public final EmojiEditText inputText;

    @NonNull
    public final ImageButton inputTypeButton;

    /**
     * A nested binding rather than a view; its root view is reached through
     * linkPreviewLayout.getRoot().
     */
    @NonNull
    public final HypeLinkPreviewBinding linkPreviewLayout;

    /**
     * reply_layout and the four reply views below are separate fields; bind finds each one under
     * the input bar's root, not under replyLayout.
     */
    @NonNull
    public final ConstraintLayout replyLayout;

    @NonNull
    public final ImageView replyToMediaIcon;

    @NonNull
    public final TextView replyToMessage;

    @NonNull
    public final ImageView replyToMessageImage;

    @NonNull
    public final TextView replyToMessageSender;

    private HypeDefaultInputBarFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageButton actionButton, @NonNull ImageButton closeReplyButton, @NonNull ImageButton imageButton, @NonNull View inputBarBackground, @NonNull EmojiEditText inputText, @NonNull ImageButton inputTypeButton, @NonNull HypeLinkPreviewBinding linkPreviewLayout, @NonNull ConstraintLayout replyLayout, @NonNull ImageView replyToMediaIcon, @NonNull TextView replyToMessage, @NonNull ImageView replyToMessageImage, @NonNull TextView replyToMessageSender) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.closeReplyButton = closeReplyButton;
        this.imageButton = imageButton;
        this.inputBarBackground = inputBarBackground;
        this.inputText = inputText;
        this.inputTypeButton = inputTypeButton;
        this.linkPreviewLayout = linkPreviewLayout;
        this.replyLayout = replyLayout;
        this.replyToMediaIcon = replyToMediaIcon;
        this.replyToMessage = replyToMessage;
        this.replyToMessageImage = replyToMessageImage;
        this.replyToMessageSender = replyToMessageSender;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HypeDefaultInputBarFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching; the caller places the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HypeDefaultInputBarFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent stays false here so that inflate returns the layout's root rather than
        // parent, which is what bind needs; the addView below then attaches it. A true flag
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.hype_default_input_bar_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HypeDefaultInputBarFragmentBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress; after a break it is the id of the first view not
        // found.
        int id;
        missingId: {
            id = R.id.action_button;
            ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            id = R.id.close_reply_button;
            ImageButton closeReplyButton = ViewBindings.findChildViewById(rootView, id);
            if (closeReplyButton == null) {
                break missingId;
            }
            id = R.id.image_button;
            ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
            if (imageButton == null) {
                break missingId;
            }
            id = R.id.input_bar_background;
            View inputBarBackground = ViewBindings.findChildViewById(rootView, id);
            if (inputBarBackground == null) {
                break missingId;
            }
            id = R.id.input_text;
            // A view of another class under input_text fails with a ClassCastException when it is
            // assigned here.
            EmojiEditText inputText = ViewBindings.findChildViewById(rootView, id);
            if (inputText == null) {
                break missingId;
            }
            id = R.id.input_type_button;
            ImageButton inputTypeButton = ViewBindings.findChildViewById(rootView, id);
            if (inputTypeButton == null) {
                break missingId;
            }
            id = R.id.link_preview_layout;
            // Looked up as a plain View and handed to HypeLinkPreviewBinding.bind, which casts it
            // to ConstraintLayout.
            View linkPreviewLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (linkPreviewLayoutView == null) {
                break missingId;
            }
            // This call throws its own NullPointerException, naming that child's id, if one of the
            // four link preview children is missing. It runs before reply_layout is checked, so
            // such an error hides any missing reply view.
            HypeLinkPreviewBinding linkPreviewLayout = HypeLinkPreviewBinding.bind(linkPreviewLayoutView);
            id = R.id.reply_layout;
            ConstraintLayout replyLayout = ViewBindings.findChildViewById(rootView, id);
            if (replyLayout == null) {
                break missingId;
            }
            id = R.id.reply_to_media_icon;
            ImageView replyToMediaIcon = ViewBindings.findChildViewById(rootView, id);
            if (replyToMediaIcon == null) {
                break missingId;
            }
            id = R.id.reply_to_message;
            TextView replyToMessage = ViewBindings.findChildViewById(rootView, id);
            if (replyToMessage == null) {
                break missingId;
            }
            id = R.id.reply_to_message_image;
            ImageView replyToMessageImage = ViewBindings.findChildViewById(rootView, id);
            if (replyToMessageImage == null) {
                break missingId;
            }
            id = R.id.reply_to_message_sender;
            TextView replyToMessageSender = ViewBindings.findChildViewById(rootView, id);
            if (replyToMessageSender == null) {
                break missingId;
            }
            // The root is cast to LinearLayout only after all twelve lookups and the nested bind
            // succeeded.
            return new HypeDefaultInputBarFragmentBinding((LinearLayout) rootView, actionButton, closeReplyButton, imageButton, inputBarBackground, inputText, inputTypeButton, linkPreviewLayout, replyLayout, replyToMediaIcon, replyToMessage, replyToMessageImage, replyToMessageSender);
        }
        // Converts the failed id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
