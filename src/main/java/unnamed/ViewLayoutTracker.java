/*
 * Waits for one global layout pass of a weakly held view, then notifies a callback. attach
 * registers layoutListener on the view's tree observer only once. onLayoutChanged releases the
 * tracker before calling the callback. release unregisters the listener and drops both the view
 * and the callback, after which attach does nothing.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class ViewLayoutTracker implements LayoutHost {
    /**
     * Held weakly so the tracker does not keep the view alive; it is null after release.
     */
    public WeakReference<View> view;
    /**
     * Prevents the listener from being added twice.
     */
    public boolean attached;
    @NonNull
    public final LayoutListener layoutListener = new LayoutListener(this);
    public ViewUtils.Callback callback;

    public ViewLayoutTracker(@NonNull View view, @NonNull ViewUtils.Callback callback) {
        this.view = new WeakReference<>(view);
        this.callback = callback;
    }

    /** Listens for the view's next layout pass: the callback is told once, then the tracker lets go. */
    public final void attach() {
        View view = this.view != null ? this.view.get() : null;
        if (view != null && !attached) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            attached = true;
        }
    }

    public final void release() {
        View view = this.view != null ? this.view.get() : null;

        if (view == null) {
            callback = null;
        }

        if (view != null && attached) {
            // If the view has already been collected, the listener cannot be removed here.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            attached = false;
        }

        this.view = null;
        callback = null;
    }

    @Override
    public void onLayoutChanged() {
        View view = this.view != null ? this.view.get() : null;

        if (view == null) {
            callback = null;
        }

        if (view == null) {
            return;
        }

        // The callback is read before release clears it, so it still runs exactly once; a later
        // layout finds no view and returns.
        ViewUtils.Callback callback = this.callback;
        release();
        if (callback != null) {
            callback.onComplete();
        }
    }
}
