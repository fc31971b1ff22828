/*
 * Exposes an already inflated LinearLayout through the ViewBinding interface, so code that expects
 * a binding gets that layout back as its root view.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class AdContainerHolder implements ViewBinding {

    @NonNull
    public final LinearLayout container;

    public AdContainerHolder(@NonNull LinearLayout container, @NonNull RecyclerView recyclerView) {
        this.container = container;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return container;
    }
}
