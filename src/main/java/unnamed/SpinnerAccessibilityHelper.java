/*
 * Forwarding listener for a spinner: getPopup returns the dropdown popup, and when forwarding
 * starts, the spinner's popup is shown with the spinner's text direction and alignment unless it
 * is already showing.
 */
package unnamed;

import android.view.View;

public final class SpinnerAccessibilityHelper extends ForwardingListener {
    public final AppCompatSpinner.DropdownPopup popupHelper;
    public final AppCompatSpinner spinner;

    public SpinnerAccessibilityHelper(AppCompatSpinner spinner, View spinnerView, AppCompatSpinner.DropdownPopup popupHelper) {
        super(spinnerView);
        this.spinner = spinner;
        this.popupHelper = popupHelper;
    }

    @Override
    public final ShowableListMenu getPopup() {
        return popupHelper;
    }

    @Override
    public final boolean onForwardingStarted() {
        AppCompatSpinner spinner = this.spinner;
        if (!spinner.getInternalPopup().isShowing()) {
            int textDirection = spinner.getTextDirection();
            int textAlignment = spinner.getTextAlignment();
            spinner.mPopup.show(textDirection, textAlignment);
        }
        // Returns true whether or not the popup was already showing, so forwarding goes ahead in
        // both cases.
        return true;
    }
}
