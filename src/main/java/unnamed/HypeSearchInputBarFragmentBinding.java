/*
 * Binds hype_search_input_bar_fragment to typed fields: three image buttons and an edit text under
 * a LinearLayout root. Both inflate overloads end in bind, which resolves each child by id and
 * passes them to the private constructor. An instance therefore exists only once all four views
 * were found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_search_input_bar_fragment, as the view-binding tool generates it.
 */
public final class HypeSearchInputBarFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton actionButton;

    @NonNull
    public final ImageButton clearText;

    @NonNull
    public final EditText inputText;

    @NonNull
    public final ImageButton searchButton;

    private HypeSearchInputBarFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageButton actionButton, @NonNull ImageButton clearText, @NonNull EditText inputText, @NonNull ImageButton searchButton) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.clearText = clearText;
        this.inputText = inputText;
        this.searchButton = searchButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HypeSearchInputBarFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a detached root with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HypeSearchInputBarFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // False keeps the inflater from attaching while still using the parent for layout params.
        // The call then returns the root rather than the parent. With attachToParent true, parent
        // must be non-null or addView throws.
        View root = inflater.inflate(R.layout.hype_search_input_bar_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HypeSearchInputBarFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id, so breaking out of this block on a miss leaves id
        // naming the missing view. The lookups run in declaration order and stop at the first one
        // that fails.
        missingId: {
            id = R.id.action_button;
            ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            id = R.id.clear_text;
            ImageButton clearText = ViewBindings.findChildViewById(rootView, id);
            if (clearText == null) {
                break missingId;
            }
            id = R.id.input_text;
            EditText inputText = ViewBindings.findChildViewById(rootView, id);
            if (inputText == null) {
                break missingId;
            }
            id = R.id.search_button;
            ImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
                break missingId;
            }
            // A root that is not a LinearLayout makes this cast throw ClassCastException.
            return new HypeSearchInputBarFragmentBinding((LinearLayout) rootView, actionButton, clearText, inputText, searchButton);
        }
        // getResourceName returns the package:type/entry form, so a missing clear_text gives a
        // message ending in id/clear_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
