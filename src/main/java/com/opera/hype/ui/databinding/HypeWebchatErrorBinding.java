/*
 * Binds hype_webchat_error: a LinearLayout root with an image, a title, a message and a button,
 * all of them required. HypeWebchatContentBinding.bind builds one of these over its included error
 * container, so a child missing here makes that outer bind fail too.
 */
package com.opera.hype.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_webchat_error, as the view-binding tool generates it.
 */
public final class HypeWebchatErrorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView message;

    @NonNull
    public final Button button;

    /**
     * Private: only bind constructs it, after all four lookups succeed.
     */
    private HypeWebchatErrorBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull TextView title, @NonNull TextView message, @NonNull Button button) {
        this.rootView = rootView;
        this.image = image;
        this.title = title;
        this.message = message;
        this.button = button;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HypeWebchatErrorBinding inflate(@NonNull LayoutInflater inflater) {
        // No container, so the root is neither attached nor given container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HypeWebchatErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Only layout params come from parent; attaching is done by hand and then needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.hype_webchat_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HypeWebchatErrorBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups go image, title, message, button; the id is stored first, so the exception
            // names the earliest missing one.
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }
            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new HypeWebchatErrorBinding((LinearLayout) rootView, image, title, message, button);
        }
        // getResourceName gives package:id/name for the failing id, for example ending in id/title
        // when only the title is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
