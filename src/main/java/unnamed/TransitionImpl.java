/*
 * Base for a transition backend that takes transitions as plain Objects. Subclasses supply the
 * targeting, cloning, merging and scheduling operations, while the optional hooks default to doing
 * nothing. By default isSupported and hasDelayedTarget are false and createPlaceholder returns
 * null, and startTransition forwards to runTransition. The static helpers collect keyed views,
 * test lists for null or emptiness and compute a view's on-screen bounds.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public abstract class TransitionImpl {
    public abstract boolean canHandle(@NonNull Object transitionObject);

    public abstract void addTargets(@NonNull Object transitionObject, @NonNull ArrayList<View> views);

    public abstract void setEpicenter(@NonNull Object transitionObject, @NonNull View view, @NonNull ArrayList<View> arrayList);

    public abstract Object wrapTransition(Object transitionObject, Object transition);

    public abstract void setEpicenterRect(@NonNull Object transitionObject, @NonNull Rect rect);

    public abstract Object cloneTransitionSet(Object transition);

    public abstract void removeTarget(View view, @NonNull Object transitionObject);

    public abstract void addSharedTarget(@NonNull View view, @NonNull Object transitionObject);

    public abstract Object mergeTransitions(Object transitionObject, Object enterTransitionObject, Object sharedTransitionObject);

    public abstract void replaceTargets(@NonNull Object transitionObject, @NonNull View view, @NonNull ArrayList<View> arrayList);

    public abstract Object cloneTransition(Object transition);

    public abstract void beginDelayedTransition(@NonNull ViewGroup sceneRoot, Object transition);

    public abstract void swapViews(Object transitionObject, ArrayList<View> startView, ArrayList<View> endView);

    public abstract void scheduleTransitions(@NonNull Object transitionObject, Object enterTransitionObject, ArrayList enterTransitionCallback, Object exitTransitionObject, ArrayList sharedElementTransitionCallback);

    public boolean hasDelayedTarget(@NonNull Object o) {
        return false;
    }

    public void onTransitionStart(@NonNull Object transition, @NonNull TransitionCallback cb) {
    }

    public void onTransitionCancel(@NonNull Object transition) {
    }

    public Object createPlaceholder(@NonNull ViewGroup sceneRoot, @NonNull Object transition) {
        return null;
    }

    public void startTransition(@NonNull androidx.fragment.app.g activity, @NonNull Object transition, @NonNull CancelSignal cancellationSignal, @NonNull TransitionEndAction endRunnable) {
        this.runTransition(transition, cancellationSignal, null, endRunnable);
    }

    public void setProgress(float progress, @NonNull Object transition) {
    }

    /**
     * The default runs endRunnable synchronously and ignores the cancel signal and listener, so
     * callers see the transition end before this returns.
     */
    public void runTransition(@NonNull Object transition, @NonNull CancelSignal cancellationSignal, TransitionEndListener listener, @NonNull Runnable endRunnable) {
        endRunnable.run();
    }

    public boolean isSupported() {
        return false;
    }

    // Adds the view and its descendants that have a key, unless the view is already in the list.
    public static void collectTransitionViews(View view, List targets) {
        // index marks where entries added by this call begin; earlier entries are only checked,
        // never walked.
        int index = targets.size();
        for (int i = 0; i < index; ++i) {
            if (targets.get(i) != view) continue;
            return;
        }
        // A view without a key is not added, and then neither it nor any of its descendants is
        // visited.
        if (ViewHelper.impl.getViewKey(view) != null) {
            targets.add(view);
        }
        // targets.size() is read again on each pass, so children appended during the loop are
        // walked too, breadth-first. A keyless child is not added, so its subtree is skipped.
        for (int i = index; i < targets.size(); ++i) {
            View v = (View)targets.get(i);
            if (v instanceof ViewGroup) {
                ViewGroup targetView = (ViewGroup)v;
                int count = targetView.getChildCount();
                children:
                for (int j = 0; j < count; ++j) {
                    View child = targetView.getChildAt(j);
                    // Children are compared only with the entries present before this call, not
                    // with ones added during it.
                    for (int k = 0; k < index; ++k) {
                        if (targets.get(k) == child) continue children;
                    }
                    if (ViewHelper.impl.getViewKey(child) == null) continue;
                    targets.add(child);
                }
            }
        }
    }

    public static boolean isNullOrEmpty(List list2) {
        return list2 == null || list2.isEmpty();
    }

    /**
     * cb is the output rectangle; it is left untouched when the view is not attached to a window.
     */
    public static void getViewBoundsOnScreen(Rect cb, View view) {
        if (!view.isAttachedToWindow()) {
            return;
        }
        RectF windowBounds = new RectF();
        // Starts from the view's local box, applies its transform matrix, then moves the box into
        // the parent's coordinates by the view's left and top.
        windowBounds.set(0.0f, 0.0f, (float) view.getWidth(), (float) view.getHeight());
        view.getMatrix().mapRect(windowBounds);
        windowBounds.offset((float) view.getLeft(), (float) view.getTop());

        ViewParent parent;
        // Each ancestor View undoes its scroll, applies its own matrix and adds its position, and
        // the loop ends at the first parent that is not a View. For example, a 100x50 view at (10,
        // 20) in an untransformed root scrolled down by 30 becomes (10, -10, 110, 40). With the
        // root at screen position (0, 60), the result is (10, 50, 110, 100).
        for (ViewParent ancestor = view.getParent(); ancestor instanceof View; ancestor = parent) {
            View ancestorView = (View) ancestor;
            windowBounds.offset(-ancestorView.getScrollX(), -ancestorView.getScrollY());
            ancestorView.getMatrix().mapRect(windowBounds);
            windowBounds.offset((float) ancestorView.getLeft(), (float) ancestorView.getTop());
            parent = ancestorView.getParent();
        }

        int[] position = new int[2];
        view.getRootView().getLocationOnScreen(position);
        windowBounds.offset((float) position[0], (float) position[1]);
        // Each edge is rounded on its own with Math.round, so the rounded width can differ by one
        // pixel from the float width.
        cb.set(Math.round(windowBounds.left), Math.round(windowBounds.top), Math.round(windowBounds.right), Math.round(windowBounds.bottom));
    }
}
