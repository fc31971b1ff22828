package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * Keeps an overlay child (the ad provider label) above the other children of its parent: each
 * child added later brings the overlay back to the front.
 */
public final class ChildHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    @NonNull
    public final ViewGroup parent;
    @NonNull
    public final View overlay;

    public ChildHierarchyListener(@NonNull ViewGroup parent, @NonNull View overlay) {
        this.parent = parent;
        this.overlay = overlay;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (child != overlay && overlay.getParent() == this.parent) {
            overlay.bringToFront();
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
}
