/*
 * Holds typed references to the views of hype_chat_messages_fragment. Its ConstraintLayout root
 * carries the message list, a loading spinner, a quick-scroll button and a typing indicator made
 * of a container, Lottie dots and a text view. inflate creates the layout and hands it to bind,
 * which looks up all six children by id and either returns a complete binding or throws. Every
 * field is therefore set once in the private constructor and is never null afterwards.
 */
package com.opera.hype.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_chat_messages_fragment, as the view-binding tool generates it.
 */
public final class HypeChatMessagesFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar loadingSpinner;

    @NonNull
    public final RecyclerView messages;

    @NonNull
    public final ExtendedFloatingActionButton quickScrollButton;

    @NonNull
    public final LottieAnimationView typingDots;

    @NonNull
    public final LinearLayout typingIndicatorContainer;

    @NonNull
    public final TextView typingIndicatorTextView;

    private HypeChatMessagesFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar loadingSpinner, @NonNull RecyclerView messages, @NonNull ExtendedFloatingActionButton quickScrollButton, @NonNull LottieAnimationView typingDots, @NonNull LinearLayout typingIndicatorContainer, @NonNull TextView typingIndicatorTextView) {
        this.rootView = rootView;
        this.loadingSpinner = loadingSpinner;
        this.messages = messages;
        this.quickScrollButton = quickScrollButton;
        this.typingDots = typingDots;
        this.typingIndicatorContainer = typingIndicatorContainer;
        this.typingIndicatorTextView = typingIndicatorTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HypeChatMessagesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container and stays detached
        // until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HypeChatMessagesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false and then calling addView keeps the inflated root,
        // not the parent, as the view passed to bind.
        View root = inflater.inflate(R.layout.hype_chat_messages_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HypeChatMessagesFragmentBinding bind(@NonNull View rootView) {
        // id is updated before each lookup so that, when one fails, it still holds that view's id
        // for the error message.
        int id;
        missingId: {
            // Lookups run in field order and stop at the first missing view; if several are
            // missing, only the first one, starting from loading_spinner, is named.
            id = R.id.loading_spinner;
            ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
            if (loadingSpinner == null) {
                break missingId;
            }
            id = R.id.messages;
            RecyclerView messages = ViewBindings.findChildViewById(rootView, id);
            if (messages == null) {
                break missingId;
            }
            id = R.id.quick_scroll_button;
            ExtendedFloatingActionButton quickScrollButton = ViewBindings.findChildViewById(rootView, id);
            if (quickScrollButton == null) {
                break missingId;
            }
            id = R.id.typing_dots;
            LottieAnimationView typingDots = ViewBindings.findChildViewById(rootView, id);
            if (typingDots == null) {
                break missingId;
            }
            id = R.id.typing_indicator_container;
            LinearLayout typingIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
            if (typingIndicatorContainer == null) {
                break missingId;
            }
            id = R.id.typing_indicator_text_view;
            TextView typingIndicatorTextView = ViewBindings.findChildViewById(rootView, id);
            if (typingIndicatorTextView == null) {
                break missingId;
            }
            // The cast assumes the layout's root is a ConstraintLayout; any other root type fails
            // here with a ClassCastException, after all children were found.
            return new HypeChatMessagesFragmentBinding((ConstraintLayout) rootView, loadingSpinner, messages, quickScrollButton, typingDots, typingIndicatorContainer, typingIndicatorTextView);
        }
        // Turns the numeric id into its full resource name, so the exception says which view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
