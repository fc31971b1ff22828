package unnamed;

import android.widget.PopupWindow;

/**
 * Keeps the PopupHost it was built with. A dismissal changes nothing.
 */
public final class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final PopupHost host;

    public PopupDismissListener(PopupHost host) {
        this.host = host;
    }

    @Override
    public void onDismiss() {
        // No action is taken when the popup is dismissed.
    }
}
