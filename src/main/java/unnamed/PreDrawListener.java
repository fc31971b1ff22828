/*
 * One-shot pre-draw hook: on the first pre-draw callback for the wrapped view, it detaches itself
 * and queues two actions on the main thread. The view reference doubles as a fired flag, so later
 * or concurrent callbacks do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.atomic.AtomicReference;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final Runnable firstAction;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final Runnable secondAction;

    public final AtomicReference<View> viewRef;

    public PreDrawListener(View view, FirstAction firstAction, SecondAction secondAction) {
        this.viewRef = new AtomicReference<>(view);
        this.firstAction = firstAction;
        this.secondAction = secondAction;
    }

    @Override
    public final boolean onPreDraw() {
        // getAndSet(null) hands the view to only one caller, even if onPreDraw runs again before
        // the removal takes effect.
        View viewPreviousElement = this.viewRef.getAndSet(null);
        if (viewPreviousElement == null) {
            return true;
        }
        viewPreviousElement.getViewTreeObserver().removeOnPreDrawListener(this);
        this.mainHandler.post(this.firstAction);
        // Posting to the front of the queue makes secondAction run before firstAction, even though
        // it is posted later.
        this.mainHandler.postAtFrontOfQueue(this.secondAction);
        // Returning true lets the current frame draw as usual.
        return true;
    }
}
