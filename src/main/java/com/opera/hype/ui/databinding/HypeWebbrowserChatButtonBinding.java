/*
 * Binds hype_webbrowser_chat_button, which exposes no child views, so the binding holds only its
 * FrameLayout root. Its inflate and bind follow the same pattern as the other bindings.
 */
package com.opera.hype.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_webbrowser_chat_button, as the view-binding tool generates it.
 */
public final class HypeWebbrowserChatButtonBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private HypeWebbrowserChatButtonBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HypeWebbrowserChatButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HypeWebbrowserChatButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.hype_webbrowser_chat_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HypeWebbrowserChatButtonBinding bind(@NonNull View rootView) {
        // With no child lookups to fail, this check is the only guard: a null root throws
        // NullPointerException with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the root is not a FrameLayout;
        // HypeWebbrowserFragmentBinding.bind reaches this through its included chat button.
        return new HypeWebbrowserChatButtonBinding((FrameLayout) rootView);
    }
}
