/*
 * Turns the hype_gif_input_fragment layout into a typed object with a ViewFlipper root, a
 * ProgressBar, a nested placeholder binding, a RecyclerView and a ViewSwitcher. inflate builds the
 * tree and passes its root to bind. bind looks up loading_spinner, placeholder, recycler_view and
 * view_switcher in that order. It wraps the placeholder as soon as it is found and stops at the
 * first view it cannot find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;
import com.opera.hype.ui.databinding.HypeInputPlaceholderBinding;

/**
 * View binding for layout hype_gif_input_fragment, as the view-binding tool generates it.
 */
public final class HypeGifInputFragmentBinding implements ViewBinding {
    @NonNull
    private final ViewFlipper rootView;

    @NonNull
    public final ProgressBar loadingSpinner;

    @NonNull
    public final HypeInputPlaceholderBinding placeholder;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * A ViewSwitcher holds two children and shows one at a time, separate from the ViewFlipper
     * root that switches among its own children.
     */
    @NonNull
    public final ViewSwitcher viewSwitcher;

    private HypeGifInputFragmentBinding(@NonNull ViewFlipper rootView, @NonNull ProgressBar loadingSpinner, @NonNull HypeInputPlaceholderBinding placeholder, @NonNull RecyclerView recyclerView, @NonNull ViewSwitcher viewSwitcher) {
        this.rootView = rootView;
        this.loadingSpinner = loadingSpinner;
        this.placeholder = placeholder;
        this.recyclerView = recyclerView;
        this.viewSwitcher = viewSwitcher;
    }

    @Override
    @NonNull
    public ViewFlipper getRoot() {
        return rootView;
    }

    @NonNull
    public static HypeGifInputFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HypeGifInputFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.hype_gif_input_fragment, parent, false);
        // parent must be non-null here; attaching after inflating keeps the returned view the
        // root.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HypeGifInputFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.loading_spinner;
            // If loading_spinner is absent the block ends at once, so later views are not looked
            // up and the message names loading_spinner even if others are missing too.
            ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
            if (loadingSpinner == null) {
                break missingId;
            }
            id = R.id.placeholder;
            View placeholderView = ViewBindings.findChildViewById(rootView, id);
            if (placeholderView == null) {
                break missingId;
            }
            // Bound before recycler_view and view_switcher are checked, so a failure inside
            // HypeInputPlaceholderBinding.bind surfaces before either of them is looked up.
            HypeInputPlaceholderBinding placeholder = HypeInputPlaceholderBinding.bind(placeholderView);
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.view_switcher;
            ViewSwitcher viewSwitcher = ViewBindings.findChildViewById(rootView, id);
            if (viewSwitcher == null) {
                break missingId;
            }
            // The root cast needs a ViewFlipper; any other root type throws ClassCastException.
            return new HypeGifInputFragmentBinding((ViewFlipper) rootView, loadingSpinner, placeholder, recyclerView, viewSwitcher);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
