/*
 * Binds the comment placeholder layout, whose root is the whole binding, with no child views.
 * Either inflate overload builds the view and optionally adds it to the parent, then bind wraps
 * the root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_forum_comment_placeholder, as the view-binding tool generates it (an empty row that keeps the place of a comment not loaded yet).
 */
public final class CommentPlaceholderBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private CommentPlaceholderBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CommentPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommentPlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToParent false, inflate returns the placeholder's root instead of the parent.
        View root = inflater.inflate(R.layout.hype_forum_comment_placeholder, parent, false);
        // A true attachToParent with a null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommentPlaceholderBinding bind(@NonNull View rootView) {
        // Null is checked here at runtime even though the parameter is marked @NonNull, so a null
        // root fails with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new CommentPlaceholderBinding((View) rootView);
    }
}
