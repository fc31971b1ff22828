/*
 * Holds typed references to a constraint layout's views, including the bindings of two included
 * layouts for the header and footer, with getRoot returning the root layout.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class IncludedLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ViewBinding headerBinding;
    @NonNull
    public final TextView label;
    @NonNull
    public final View divider;
    @NonNull
    public final ViewBinding footerBinding;

    public IncludedLayoutBinding(@NonNull ConstraintLayout root, @NonNull ViewBinding headerBinding, @NonNull TextView label, @NonNull View divider, @NonNull ViewBinding footerBinding) {
        this.root = root;
        this.headerBinding = headerBinding;
        this.label = label;
        this.divider = divider;
        this.footerBinding = footerBinding;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
