/*
 * Passes RecyclerView touch events to a gesture detector at the intercept stage and intercepts
 * when the detector handles them. After a child disallows interception, events stop reaching the
 * detector until the next ACTION_DOWN, and a synthetic cancel clears any half-read gesture. reset
 * clears the flag the same way.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerTouchInterceptor implements RecyclerView.OnItemTouchListener, Resettable {
    public final GestureDetector gestureDetector;
    public boolean consumingTouches;

    public RecyclerTouchInterceptor(@NonNull GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent event) {
        // A new down gesture ends the blocked state, so each fresh touch sequence is offered to
        // the detector again.
        if (consumingTouches && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            consumingTouches = false;
        }
        // While blocked, the detector sees no events and nothing is intercepted.
        return !consumingTouches && gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // A false request is ignored, so the flag clears only on ACTION_DOWN or reset.
        if (!disallowIntercept) {
            return;
        }
        consumingTouches = disallowIntercept;
        // The synthetic cancel makes the detector drop any gesture in progress before events are
        // withheld.
        MotionEvent event = MotionEvent.obtain(0, 1, MotionEvent.ACTION_CANCEL, 0f, 0f, 0);
        gestureDetector.onTouchEvent(event);
    }

    @Override
    public void reset() {
        consumingTouches = false;
        MotionEvent event = MotionEvent.obtain(0, 1, MotionEvent.ACTION_CANCEL, 0f, 0f, 0);
        gestureDetector.onTouchEvent(event);
    }
}
