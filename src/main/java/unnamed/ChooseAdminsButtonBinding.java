/*
 * Wraps the hype_choose_admins_button layout, whose root is itself a Button, so the binding has no
 * child views to look up. bind only casts the root; a view that is not a Button throws
 * ClassCastException.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_choose_admins_button, as the view-binding tool generates it.
 */
public final class ChooseAdminsButtonBinding implements ViewBinding {
    @NonNull
    private final Button rootView;

    private ChooseAdminsButtonBinding(@NonNull Button rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public Button getRoot() {
        return rootView;
    }

    @NonNull
    public static ChooseAdminsButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChooseAdminsButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached and adds the view afterwards, so the returned root is the Button
        // rather than the parent; attachToParent true with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.hype_choose_admins_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChooseAdminsButtonBinding bind(@NonNull View rootView) {
        return new ChooseAdminsButtonBinding((Button) rootView);
    }
}
