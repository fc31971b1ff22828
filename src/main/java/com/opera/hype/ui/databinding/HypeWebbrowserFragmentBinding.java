/*
 * Binds hype_webbrowser_fragment: a ConstraintLayout root with a go button, a URL EditText, a
 * WebView and the included chat button layout, exposed as a nested
 * HypeWebbrowserChatButtonBinding. bind checks each id in turn and builds the nested binding as
 * soon as its view is found. If an id is missing, it throws with that id's resource name.
 */
package com.opera.hype.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_webbrowser_fragment, as the view-binding tool generates it.
 */
public final class HypeWebbrowserFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton webbrowserGo;

    /**
     * A nested binding, not a View; its getRoot() gives the included layout's FrameLayout.
     */
    @NonNull
    public final HypeWebbrowserChatButtonBinding webbrowserChatButton;

    @NonNull
    public final EditText webbrowserUrlField;

    @NonNull
    public final WebView webbrowserWebview;

    private HypeWebbrowserFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton webbrowserGo, @NonNull HypeWebbrowserChatButtonBinding webbrowserChatButton, @NonNull EditText webbrowserUrlField, @NonNull WebView webbrowserWebview) {
        this.rootView = rootView;
        this.webbrowserGo = webbrowserGo;
        this.webbrowserChatButton = webbrowserChatButton;
        this.webbrowserUrlField = webbrowserUrlField;
        this.webbrowserWebview = webbrowserWebview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HypeWebbrowserFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for no container: the root is neither attached nor given container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HypeWebbrowserFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Only layout params come from parent; attaching happens by hand, so attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.hype_webbrowser_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HypeWebbrowserFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each id is stored before its lookup, so a break leaves it naming the absent view.
            id = R.id.webbrowser_go;
            ImageButton webbrowserGo = ViewBindings.findChildViewById(rootView, id);
            if (webbrowserGo == null) {
                break missingId;
            }
            id = R.id.webbrowser_chat_button;
            View webbrowserChatButtonView = ViewBindings.findChildViewById(rootView, id);
            if (webbrowserChatButtonView == null) {
                break missingId;
            }
            // Built before the remaining lookups: if the included root is not a FrameLayout, this
            // throws ClassCastException even when later ids are also missing.
            HypeWebbrowserChatButtonBinding webbrowserChatButton = HypeWebbrowserChatButtonBinding.bind(webbrowserChatButtonView);
            id = R.id.webbrowser_url_field;
            EditText webbrowserUrlField = ViewBindings.findChildViewById(rootView, id);
            if (webbrowserUrlField == null) {
                break missingId;
            }
            id = R.id.webbrowser_webview;
            WebView webbrowserWebview = ViewBindings.findChildViewById(rootView, id);
            if (webbrowserWebview == null) {
                break missingId;
            }
            // The cast requires the inflated root to be a ConstraintLayout.
            return new HypeWebbrowserFragmentBinding((ConstraintLayout) rootView, webbrowserGo, webbrowserChatButton, webbrowserUrlField, webbrowserWebview);
        }
        // getResourceName renders the saved id as package:id/name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
