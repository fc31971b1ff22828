/*
 * Inflates the button layout and binds its single required Button. bind throws with the resource
 * name of the button id when that view is absent, and both inflate overloads end in bind.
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
 * View binding for layout football_button, as the view-binding tool generates it.
 */
public final class FootballButtonBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;

    @NonNull
    public final android.widget.Button button;

    private FootballButtonBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.Button button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FootballButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root gets no layout params from one and is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FootballButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated against parent for layout params only; attachToParent true then adds the root
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.football_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FootballButtonBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The labeled block lets a failed lookup break out with id still set, so the code
            // after it can name the missing view.
            id = R.id.button;
            android.widget.Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a FrameLayout.
            return new FootballButtonBinding((android.widget.FrameLayout) rootView, button);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
