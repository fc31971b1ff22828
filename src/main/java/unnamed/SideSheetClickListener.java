/*
 * View command that, on click, passes the state fixed at construction to the side sheet's w method
 * and always returns true to report the click as handled.
 */
package unnamed;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetClickListener implements ViewCommand {
    public final int state;
    public final SideSheetBehavior sheet;

    public SideSheetClickListener(SideSheetBehavior behavior, int state) {
        this.sheet = behavior;
        this.state = state;
    }

    @Override
    public final boolean onClick(View view) {
        this.sheet.w(this.state);
        return true;
    }
}
