package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * Holds the view weakly, so tracking it does not keep a discarded view alive.
 */
public class ViewLayoutTracker {
    public WeakReference<View> view;
    public boolean attached;
    @NonNull
    public final LayoutListener layoutListener = new LayoutListener(this);
    public ViewUtils.Callback callback;

    public ViewLayoutTracker(@NonNull View view, @NonNull ViewUtils.Callback callback) {
        this.view = new WeakReference<>(view);
        this.callback = callback;
    }

    /**
     * Can be called repeatedly. The listener is removed only while attached and only if the view
     * still exists.
     */
    public final void release() {
        View view = this.view != null ? this.view.get() : null;

        if (view == null) {
            callback = null;
        }

        if (view != null && attached) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            attached = false;
        }

        this.view = null;
        callback = null;
    }

    /**
     * Once the view has been collected, the callback is dropped and never fires again.
     */
    public void notifyLayout() {
        View view = this.view != null ? this.view.get() : null;

        if (view == null) {
            callback = null;
        }

        if (view == null) {
            return;
        }

        ViewUtils.Callback callback = this.callback;
        if (callback != null) {
            callback.onComplete();
        }
    }
}
