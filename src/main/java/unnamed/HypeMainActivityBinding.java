/*
 * Wraps layout hype_main_activity, whose root is a FrameLayout with no child views bound. bind
 * therefore does no lookups and only casts the root, and both inflate overloads end in bind.
 */
package unnamed;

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
 * View binding for layout hype_main_activity, as the view-binding tool generates it.
 */
public final class HypeMainActivityBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private HypeMainActivityBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HypeMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HypeMainActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.hype_main_activity, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HypeMainActivityBinding bind(@NonNull View rootView) {
        // A root of any class other than FrameLayout throws ClassCastException here.
        return new HypeMainActivityBinding((FrameLayout) rootView);
    }
}
