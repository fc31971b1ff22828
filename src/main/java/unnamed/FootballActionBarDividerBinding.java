/*
 * Wraps the divider layout's root view. The layout has no child views to look up, so bind only
 * checks the root and keeps it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.opera.app.sports.R;

/**
 * View binding for layout football_action_bar_divider, as the view-binding tool generates it.
 */
public final class FootballActionBarDividerBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private FootballActionBarDividerBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FootballActionBarDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated against parent for its layout params but not attached there; attachToParent
        // true adds the root afterwards and needs a non-null parent.
        View root = inflater.inflate(R.layout.football_action_bar_divider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FootballActionBarDividerBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced for Java callers, so a null root fails here with a
        // NullPointerException whose message is rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new FootballActionBarDividerBinding(rootView);
    }
}
