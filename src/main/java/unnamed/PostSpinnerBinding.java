/*
 * Wraps a view inflated from hype_chat_post_spinner, whose root is a CircularProgressIndicator.
 * Both inflate overloads go through bind, which checks and casts that root and keeps it as the
 * binding's only view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_chat_post_spinner, as the view-binding tool generates it (the spinner shown while a post loads).
 */
public final class PostSpinnerBinding implements ViewBinding {
    @NonNull
    private final CircularProgressIndicator rootView;

    private PostSpinnerBinding(@NonNull CircularProgressIndicator rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public CircularProgressIndicator getRoot() {
        return rootView;
    }

    @NonNull
    public static PostSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostSpinnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates unattached, so the binding itself decides whether to add the view, and
        // the root is returned rather than the parent.
        View root = inflater.inflate(R.layout.hype_chat_post_spinner, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or this call fails.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostSpinnerBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the given view is not a CircularProgressIndicator.
        return new PostSpinnerBinding((CircularProgressIndicator) rootView);
    }
}
