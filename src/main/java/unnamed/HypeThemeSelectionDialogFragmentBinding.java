/*
 * Binds hype_theme_selection_dialog_fragment: a ConstraintLayout root holding a Flow helper, which
 * is the only child this binding keeps. Both inflate overloads end in bind, which finds the Flow
 * by id and builds the instance through the private constructor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_theme_selection_dialog_fragment, as the view-binding tool generates it.
 */
public final class HypeThemeSelectionDialogFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Flow flow;

    private HypeThemeSelectionDialogFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Flow flow) {
        this.rootView = rootView;
        this.flow = flow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HypeThemeSelectionDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent to take layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HypeThemeSelectionDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here. False makes the call return the root
        // itself, and attaching happens by hand below, which requires a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.hype_theme_selection_dialog_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HypeThemeSelectionDialogFragmentBinding bind(@NonNull View rootView) {
        int id;
        // With one lookup the labeled block still serves to route a miss to the shared error path,
        // where id names the missing view.
        missingId: {
            id = R.id.flow;
            Flow flow = ViewBindings.findChildViewById(rootView, id);
            if (flow == null) {
                break missingId;
            }
            // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
            return new HypeThemeSelectionDialogFragmentBinding((ConstraintLayout) rootView, flow);
        }
        // The message carries the full resource name of the missing id, ending in id/flow.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
