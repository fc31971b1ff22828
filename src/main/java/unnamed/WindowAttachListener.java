/*
 * One-shot listener: on its view's first attach to a window, it unregisters itself and reports the
 * view to ViewStateRegistry.attachTracker; detaching does nothing.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.WeakHashMap;

public final class WindowAttachListener implements View.OnAttachStateChangeListener {
    public final void onViewAttachedToWindow(@NonNull View view) {
        // Removing itself first keeps later attaches of the same view from reaching this listener.
        view.removeOnAttachStateChangeListener(this);
        WeakHashMap<View, ViewInfo> viewInfos = ViewStateRegistry.viewInfos;
        ViewStateRegistry.attachTracker.onAttached(view);
    }

    public final void onViewDetachedFromWindow(View view) {
    }
}
