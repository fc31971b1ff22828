/*
 * Holds the tab layout's root LinearLayout with its title and results-count text views. Both
 * inflate overloads inflate the layout without attaching and pass the root to bind, which finds
 * each view in turn and builds the binding.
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
 * View binding for layout tab, as the view-binding tool generates it.
 */
public final class TabBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.TextView title;

    @NonNull
    public final android.widget.TextView resultsCount;

    private TabBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView title,
            @NonNull android.widget.TextView resultsCount) {
        this.rootView = rootView;
        this.title = title;
        this.resultsCount = resultsCount;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the tab root is created unattached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in order, title then results_count; the first missing one breaks out with
        // its id, so only that id is reported.
        missingId: {
            id = R.id.title;
            android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.results_count;
            android.widget.TextView resultsCount = ViewBindings.findChildViewById(rootView, id);
            if (resultsCount == null) {
                break missingId;
            }
            // Reached only when both views were found; the root must be a LinearLayout or the cast
            // throws.
            return new TabBinding((android.widget.LinearLayout) rootView, title, resultsCount);
        }
        // getResourceName turns the failed id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
