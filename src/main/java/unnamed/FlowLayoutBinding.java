/*
 * Holds the views of a layout whose root is a ConstraintLayout containing a Flow helper, exposed
 * as fields. getRoot returns that ConstraintLayout for attaching to a parent or window.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FlowLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final Flow flow;

    public FlowLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Flow flow) {
        this.rootView = rootView;
        this.flow = flow;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
