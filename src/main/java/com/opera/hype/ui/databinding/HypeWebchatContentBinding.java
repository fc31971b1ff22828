/*
 * Binds hype_webchat_content: a FrameLayout root with a fragment container, a spinner, an input
 * teaser row with its three buttons and input bar, and two included layouts. The included layouts
 * are bound through their own bindings: EmptyStateBinding for toolbar_container and
 * HypeWebchatErrorBinding for webchat_error_container. bind walks the ids in field order, binds
 * each included layout as soon as its view turns up, and throws naming the first missing id.
 * Because the nested binds run midway, a fault inside an included layout is raised by that
 * binding's own bind before the later ids are checked.
 */
package com.opera.hype.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;
import unnamed.EmptyStateBinding;

/**
 * View binding for layout hype_webchat_content, as the view-binding tool generates it.
 */
public final class HypeWebchatContentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Holds a binding object for the included layout, not a View.
     */
    @NonNull
    public final EmptyStateBinding toolbarContainer;

    /**
     * Looked up like any other view; putting a fragment into it is left to the caller.
     */
    @NonNull
    public final FragmentContainerView webchatContent;

    @NonNull
    public final ProgressBar webchatSpinner;

    /**
     * A nested binding; its image, title, message and button are reached through it.
     */
    @NonNull
    public final HypeWebchatErrorBinding webchatErrorContainer;

    @NonNull
    public final LinearLayout webchatInputTeaser;

    @NonNull
    public final ImageButton webchatInputTeaserImageButton;

    @NonNull
    public final ImageButton webchatInputTeaserEmojiButton;

    @NonNull
    public final TextView webchatInputTeaserInputBar;

    @NonNull
    public final ImageButton webchatInputTeaserSendButton;

    /**
     * Private, so it is reachable only through bind, after every argument has been found.
     */
    private HypeWebchatContentBinding(@NonNull FrameLayout rootView, @NonNull EmptyStateBinding toolbarContainer, @NonNull FragmentContainerView webchatContent, @NonNull ProgressBar webchatSpinner, @NonNull HypeWebchatErrorBinding webchatErrorContainer, @NonNull LinearLayout webchatInputTeaser, @NonNull ImageButton webchatInputTeaserImageButton, @NonNull ImageButton webchatInputTeaserEmojiButton, @NonNull TextView webchatInputTeaserInputBar, @NonNull ImageButton webchatInputTeaserSendButton) {
        this.rootView = rootView;
        this.toolbarContainer = toolbarContainer;
        this.webchatContent = webchatContent;
        this.webchatSpinner = webchatSpinner;
        this.webchatErrorContainer = webchatErrorContainer;
        this.webchatInputTeaser = webchatInputTeaser;
        this.webchatInputTeaserImageButton = webchatInputTeaserImageButton;
        this.webchatInputTeaserEmojiButton = webchatInputTeaserEmojiButton;
        this.webchatInputTeaserInputBar = webchatInputTeaserInputBar;
        this.webchatInputTeaserSendButton = webchatInputTeaserSendButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HypeWebchatContentBinding inflate(@NonNull LayoutInflater inflater) {
        // No container: the root is left unattached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HypeWebchatContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false and addView follows by hand, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.hype_webchat_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HypeWebchatContentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is stored before each lookup; on a break it still holds the id that failed.
            id = R.id.toolbar_container;
            View toolbarContainerView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarContainerView == null) {
                break missingId;
            }
            // Bound here, before webchat_content is looked up, so any failure inside the include
            // is raised first.
            EmptyStateBinding toolbarContainer = EmptyStateBinding.bind(toolbarContainerView);
            id = R.id.webchat_content;
            FragmentContainerView webchatContent = ViewBindings.findChildViewById(rootView, id);
            if (webchatContent == null) {
                break missingId;
            }
            id = R.id.webchat_spinner;
            ProgressBar webchatSpinner = ViewBindings.findChildViewById(rootView, id);
            if (webchatSpinner == null) {
                break missingId;
            }
            id = R.id.webchat_error_container;
            View webchatErrorContainerView = ViewBindings.findChildViewById(rootView, id);
            if (webchatErrorContainerView == null) {
                break missingId;
            }
            // HypeWebchatErrorBinding.bind throws its own NullPointerException naming image,
            // title, message or button when one is missing under this container. That exception
            // passes through unchanged rather than via the message below.
            HypeWebchatErrorBinding webchatErrorContainer = HypeWebchatErrorBinding.bind(webchatErrorContainerView);
            id = R.id.webchat_input_teaser;
            // The teaser row and its buttons have separate ids, each looked up from rootView
            // directly rather than through webchatInputTeaser.
            LinearLayout webchatInputTeaser = ViewBindings.findChildViewById(rootView, id);
            if (webchatInputTeaser == null) {
                break missingId;
            }
            id = R.id.webchat_input_teaser_image_button;
            ImageButton webchatInputTeaserImageButton = ViewBindings.findChildViewById(rootView, id);
            if (webchatInputTeaserImageButton == null) {
                break missingId;
            }
            id = R.id.webchat_input_teaser_emoji_button;
            ImageButton webchatInputTeaserEmojiButton = ViewBindings.findChildViewById(rootView, id);
            if (webchatInputTeaserEmojiButton == null) {
                break missingId;
            }
            id = R.id.webchat_input_teaser_input_bar;
            TextView webchatInputTeaserInputBar = ViewBindings.findChildViewById(rootView, id);
            if (webchatInputTeaserInputBar == null) {
                break missingId;
            }
            id = R.id.webchat_input_teaser_send_button;
            ImageButton webchatInputTeaserSendButton = ViewBindings.findChildViewById(rootView, id);
            if (webchatInputTeaserSendButton == null) {
                break missingId;
            }
            // The cast requires the root to be a FrameLayout.
            return new HypeWebchatContentBinding((FrameLayout) rootView, toolbarContainer, webchatContent, webchatSpinner, webchatErrorContainer, webchatInputTeaser, webchatInputTeaserImageButton, webchatInputTeaserEmojiButton, webchatInputTeaserInputBar, webchatInputTeaserSendButton);
        }
        // Reached only by a break; getResourceName turns the failing id into package:id/name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
