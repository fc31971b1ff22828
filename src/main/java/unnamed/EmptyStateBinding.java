/*
 * Holds the views of the hype_toolbar_container layout: a FrameLayout root with a Toolbar and an
 * end container. inflate creates the layout and passes its root to bind, which finds both children
 * by id or throws naming the first one absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_toolbar_container, as the view-binding tool generates it.
 */
public final class EmptyStateBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final FrameLayout endContainer;

    private EmptyStateBinding(@NonNull FrameLayout rootView, @NonNull Toolbar toolbar, @NonNull FrameLayout endContainer) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.endContainer = endContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, when given, only supplies layout params here; attaching happens below, so
        // the returned view is the layout's root.
        View root = inflater.inflate(R.layout.hype_toolbar_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmptyStateBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so that a break leaves it on the missing view. With no
        // toolbar child, the message names R.id.toolbar and end_container is never searched.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.end_container;
            FrameLayout endContainer = ViewBindings.findChildViewById(rootView, id);
            if (endContainer == null) {
                break missingId;
            }
            // Casts the root, so a root that is not a FrameLayout fails here with a class cast
            // error.
            return new EmptyStateBinding((FrameLayout) rootView, toolbar, endContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
