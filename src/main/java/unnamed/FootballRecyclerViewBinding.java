/*
 * Inflates or wraps the football_recycler_view layout, a frame holding a list and the text shown
 * when it is empty. Both inflate forms end in bind. bind finds the list and then the empty text by
 * id below the root, and returns the holder only when both are present. Otherwise it throws,
 * naming the first id it could not find.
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
 * View binding for layout football_recycler_view, as the view-binding tool generates it.
 */
public final class FootballRecyclerViewBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;

    @NonNull
    public final com.opera.android.apexfootball.views.EmptyViewRecyclerView recyclerView;

    @NonNull
    public final android.widget.TextView emptyView;

    private FootballRecyclerViewBinding(@NonNull android.widget.FrameLayout rootView, @NonNull com.opera.android.apexfootball.views.EmptyViewRecyclerView recyclerView, @NonNull android.widget.TextView emptyView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FootballRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so no parent layout params are built for the root here, and it stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FootballRecyclerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.football_recycler_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FootballRecyclerViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.recycler_view;
            // findChildViewById searches the root's children, not the root itself, so the list
            // must sit below the frame rather than be the frame.
            com.opera.android.apexfootball.views.EmptyViewRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.empty_view;
            android.widget.TextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            return new FootballRecyclerViewBinding((android.widget.FrameLayout) rootView, recyclerView, emptyView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // If recycler_view is found but empty_view is absent, id still holds R.id.empty_view, so
        // the exception message names empty_view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
