/*
 * Binds hype_toolbar, whose root view is itself the Toolbar. bind does no child lookup and stores
 * that one Toolbar as both the root and the toolbar field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_toolbar, as the view-binding tool generates it.
 */
public final class HypeToolbarBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    /**
     * Always the same object as rootView.
     */
    @NonNull
    public final Toolbar toolbar;

    private HypeToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static HypeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HypeToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.hype_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HypeToolbarBinding bind(@NonNull View rootView) {
        // The explicit check gives callers that ignore @NonNull a NullPointerException with the
        // message rootView, before the cast is reached.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a Toolbar makes this cast throw ClassCastException.
        Toolbar toolbar = (Toolbar) rootView;
        return new HypeToolbarBinding(toolbar, toolbar);
    }
}
