package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the companion ad container while it holds a companion, and hides it once it is empty.
 */
public final class HierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    @Override
    public void onChildViewAdded(View parent, View child) {
        parent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        if (((ViewGroup) parent).getChildCount() <= 1) {
            parent.setVisibility(View.GONE);
        }
    }
}
