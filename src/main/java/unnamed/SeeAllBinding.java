/*
 * Inflates or binds the see_all layout and exposes its root FrameLayout and its title TextView.
 * Both inflate overloads end in bind, which fails loudly when the title view is missing.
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
 * View binding for layout see_all, as the view-binding tool generates it.
 */
public final class SeeAllBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;

    @NonNull
    public final android.widget.TextView title;

    private SeeAllBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SeeAllBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SeeAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated unattached and then added by hand. When attachToParent is true and
        // parent is null, the addView call below throws NullPointerException.
        View root = inflater.inflate(R.layout.see_all, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SeeAllBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this labelled block early skips the return and reaches the throw. The throw
        // names the resource of the id that was not found.
        missingId: {
            id = R.id.title;
            android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the layout's root is not a FrameLayout.
            return new SeeAllBinding((android.widget.FrameLayout) rootView, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
