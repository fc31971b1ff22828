/*
 * View binding for a screen with a ConstraintLayout root. It holds a header binding, a
 * RecyclerView, a floating action button and an empty-state binding.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ListLayoutBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Binding of an included layout, so the header's own views are reached through this object.
     */
    @NonNull
    public final IncludedLayoutBinding header;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FloatingActionButton fab;

    /**
     * The empty state is also an included binding, whose views are reached through it.
     */
    @NonNull
    public final EmptyStateBinding emptyState;

    public ListLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout container, @NonNull IncludedLayoutBinding header, @NonNull RecyclerView recyclerView, @NonNull FloatingActionButton fab, @NonNull EmptyStateBinding emptyState) {
        this.rootView = rootView;
        this.header = header;
        this.recyclerView = recyclerView;
        this.fab = fab;
        this.emptyState = emptyState;
    }

    @NonNull
    @Override
    public final View getRoot() {
        // Returns the ConstraintLayout root, not the app bar or coordinator passed to the
        // constructor.
        return this.rootView;
    }
}
