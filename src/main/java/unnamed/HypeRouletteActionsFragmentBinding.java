/*
 * Binds the hype_roulette_actions_fragment layout to typed fields: two text views and a separator
 * under a LinearLayout root. Both inflate overloads end in bind. bind looks up each child by id
 * and passes the views to the private constructor, so every instance holds all three views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_roulette_actions_fragment, as the view-binding tool generates it.
 */
public final class HypeRouletteActionsFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView actionBefriend;

    @NonNull
    public final TextView actionLeave;

    @NonNull
    public final View actionsSeparator;

    private HypeRouletteActionsFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView actionBefriend, @NonNull TextView actionLeave, @NonNull View actionsSeparator) {
        this.rootView = rootView;
        this.actionBefriend = actionBefriend;
        this.actionLeave = actionLeave;
        this.actionsSeparator = actionsSeparator;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HypeRouletteActionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout params and comes back
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HypeRouletteActionsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent but false lets the inflater take the root's layout params from the parent
        // while returning the root itself rather than the parent. Attaching is done by hand below,
        // and with attachToParent true the parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.hype_roulette_actions_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HypeRouletteActionsFragmentBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id being looked up. On the first miss, the break leaves it naming
        // that view for the error below, and the later lookups are skipped.
        missingId: {
            id = R.id.action_befriend;
            TextView actionBefriend = ViewBindings.findChildViewById(rootView, id);
            if (actionBefriend == null) {
                break missingId;
            }
            id = R.id.action_leave;
            TextView actionLeave = ViewBindings.findChildViewById(rootView, id);
            if (actionLeave == null) {
                break missingId;
            }
            id = R.id.actions_separator;
            View actionsSeparator = ViewBindings.findChildViewById(rootView, id);
            if (actionsSeparator == null) {
                break missingId;
            }
            // A root that is not a LinearLayout makes this cast throw ClassCastException.
            return new HypeRouletteActionsFragmentBinding((LinearLayout) rootView, actionBefriend, actionLeave, actionsSeparator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
