/*
 * View binding for a card whose ConstraintLayout root holds three nested value-row bindings.
 * getRoot hands back that layout.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class SportsCardBinding2 implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ValueRowBinding slotOne;

    @NonNull
    public final ValueRowBinding slotThree;

    @NonNull
    public final ValueRowBinding slotTwo;

    /**
     * The parameters come in slot order one, two, three, while the fields are declared with three
     * before two, so arguments must be passed by position and not by field order.
     */
    public SportsCardBinding2(@NonNull ConstraintLayout rootView, @NonNull ValueRowBinding slotOne, @NonNull ValueRowBinding slotTwo, @NonNull ValueRowBinding slotThree) {
        this.rootView = rootView;
        this.slotOne = slotOne;
        this.slotTwo = slotTwo;
        this.slotThree = slotThree;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
