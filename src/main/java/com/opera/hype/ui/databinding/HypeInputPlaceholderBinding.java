/*
 * Wraps hype_input_placeholder, a FrameLayout root with one TextView under id message, giving
 * callers a typed reference to that text view. inflate builds the layout and bind checks for the
 * text view, throwing with its id when it is missing.
 */
package com.opera.hype.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_input_placeholder, as the view-binding tool generates it.
 */
public final class HypeInputPlaceholderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Set only by bind after the lookup succeeds, so it is never null.
     */
    @NonNull
    public final TextView message;

    private HypeInputPlaceholderBinding(@NonNull FrameLayout rootView, @NonNull TextView message) {
        this.rootView = rootView;
        this.message = message;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HypeInputPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HypeInputPlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so that bind receives the layout root. With attachToParent true it is
        // then added to parent, which must be non-null.
        View root = inflater.inflate(R.layout.hype_input_placeholder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HypeInputPlaceholderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }
            return new HypeInputPlaceholderBinding((FrameLayout) rootView, message);
        }
        // Only id message can reach here, so the error always names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
