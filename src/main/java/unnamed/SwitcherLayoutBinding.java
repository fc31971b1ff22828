/*
 * View binding for a layout whose root is a ViewSwitcher. bind finds each required child by id and
 * either returns a binding or throws, naming the first missing id.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opera.app.sports.R;
import com.opera.hype.ui.databinding.HypeInputPlaceholderBinding;

public final class SwitcherLayoutBinding implements ViewBinding {
    @NonNull
    public final ViewSwitcher loadingSwitcher;
    @NonNull
    public final ViewSwitcher contentSwitcher;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final HypeInputPlaceholderBinding placeholder;

    /**
     * Arguments arrive in a different order from the fields; getRoot returns the first one, the
     * root switcher.
     */
    public SwitcherLayoutBinding(@NonNull final ViewSwitcher loadingSwitcher, @NonNull final HypeInputPlaceholderBinding placeholder, @NonNull final ProgressBar progressBar, @NonNull final RecyclerView recyclerView, @NonNull final ViewSwitcher contentSwitcher) {
        this.loadingSwitcher = loadingSwitcher;
        this.contentSwitcher = contentSwitcher;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.placeholder = placeholder;
    }

    @Override
    @NonNull
    public final ViewSwitcher getRoot() {
        return loadingSwitcher;
    }

    @NonNull
    public static SwitcherLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id currently being looked up, so breaking out names the view that
        // was missing. If progress_bar is absent, the message ends with the resource name of
        // R.id.progress_bar.
        missingId: {
            id = R.id.placeholder;
            View placeholderView = ViewBindings.findChildViewById(rootView, id);
            if (placeholderView == null) {
                break missingId;
            }
            // The placeholder child is wrapped in its own binding, which does its own child
            // lookups.
            HypeInputPlaceholderBinding placeholder = HypeInputPlaceholderBinding.bind(placeholderView);
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.content_switcher;
            ViewSwitcher contentSwitcher = ViewBindings.findChildViewById(rootView, id);
            if (contentSwitcher == null) {
                break missingId;
            }
            // The root view itself must be a ViewSwitcher or this cast fails.
            return new SwitcherLayoutBinding((ViewSwitcher) rootView, placeholder, progressBar, recyclerView, contentSwitcher);
        }
        // getResourceName gives the full resource name rather than the numeric id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
