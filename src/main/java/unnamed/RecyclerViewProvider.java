/*
 * Wraps one RecyclerView as a ViewBinding whose root is that view itself, so the binding exposes
 * no other views.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewProvider implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerView;

    public RecyclerViewProvider(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return recyclerView;
    }
}
