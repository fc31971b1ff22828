/*
 * Tracks how much of each registered view is on screen and reports views that became visible or
 * hidden to an impression monitor. trackView records per-view thresholds in a weak map and
 * schedules a check 100 ms later on a handler bound to the constructing thread's looper. The check
 * classifies every tracked view with VisibilityChecker and merges the results into the monitor's
 * visible and hidden maps. A pre-draw listener on the root view's tree observer is attached lazily
 * and re-attached when that observer dies. Entries not refreshed within the last 50 trackView
 * calls are pruned.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public final class ViewVisibilityTracker {
    public final Handler handler;
    public VisibilityListener visibilityListener;
    /**
     * True while a check is queued, so repeated trackView calls post at most one check. It is
     * cleared when the check runs and by reset.
     */
    public boolean isPosted;
    /**
     * Counts trackView calls. Each entry stores the count at its last update, and pruning uses
     * that to find stale entries.
     */
    public long checkCounter;
    /**
     * A WeakHashMap keyed by view, so views reclaimed by the garbage collector drop out without
     * explicit removal.
     */
    public final Map trackedViews;
    public final VisibilityChecker visibilityChecker;
    public final VisibilityCheckTask checkRunnable;
    /**
     * Scratch list for views to prune. It is filled and cleared inside trackView so the map is not
     * modified while being iterated.
     */
    public final ArrayList pendingViews;
    public final PreDrawDelayedStart observerCallback;
    /**
     * The observer the pre-draw callback is registered on. A null or dead observer triggers
     * re-registration in attachObserver.
     */
    public WeakReference observerRef;

    public ViewVisibilityTracker(
            Context context
    ) {
        super();
        Map map = new WeakHashMap(10);

        VisibilityChecker checker = new VisibilityChecker();
        // Uses the constructing thread's looper. A thread without a looper gives null here, and
        // creating the Handler then fails, so the tracker must be built on a looper thread.
        Handler handler = new Handler(Looper.myLooper());

        checkCounter = 0;
        trackedViews = map;
        visibilityChecker = checker;
        this.handler = handler;
        checkRunnable = new VisibilityCheckTask();
        pendingViews = new ArrayList(50);
        observerCallback = new PreDrawDelayedStart(this);

        observerRef = new WeakReference(null);

        // Attaches right away without a view. If that fails, each trackView call retries with its
        // target view.
        attachObserver(context, null);
    }


    /**
     * Does nothing while the stored observer is alive. Otherwise it finds the root view and
     * registers the pre-draw callback on that root's observer. It gives up silently if there is no
     * root or the root's observer is dead.
     */
    public final void attachObserver(Context context, View view) {
        ViewTreeObserver observer = (ViewTreeObserver) observerRef.get();

        if (observer == null || !observer.isAlive()) {
            View rootView = ViewUtils.findRootView(context, view);
            if (rootView == null) {
                return;
            }

            ViewTreeObserver rootObserver = rootView.getViewTreeObserver();
            if (!rootObserver.isAlive()) {
                return;
            }

            observerRef = new WeakReference(rootObserver);
            rootObserver.addOnPreDrawListener(observerCallback);
        }
    }

    /**
     * Registers or refreshes targetView with its thresholds. Only a newly added view posts a
     * check, and only if none is pending. Refreshing an existing view updates its values without
     * scheduling anything.
     */
    public final void trackView(View anchorView, View targetView, int percent, int minVisiblePercent, Integer areaThreshold) {
        attachObserver(targetView.getContext(), targetView);

        Map map = trackedViews;

        TrackedViewInfo info = (TrackedViewInfo) map.get(targetView);
        if (info == null) {
            info = new TrackedViewInfo();
            map.put(targetView, info);

            if (!isPosted) {
                isPosted = true;

                handler.postDelayed(checkRunnable, 100L);
            }
        }

        // minPercent never exceeds percent. For example, percent 50 with minVisiblePercent 70
        // stores minPercent 50.
        int minPercent = Math.min(minVisiblePercent, percent);

        info.anchorView = anchorView;
        info.percent = percent;
        info.minPercent = minPercent;
        // The entry is stamped before the increment, so call k stores k - 1.
        info.lastSeenCounter = checkCounter;
        info.areaThreshold = areaThreshold;

        ++checkCounter;
        // When checkCounter reaches 100, the cutoff is 50. A view last stamped 49 (call 50) is
        // dropped, while one stamped 50 (call 51) stays.
        if (checkCounter % 50L == 0L) {
            // drop views that were not tracked during the last 50 calls
            long counter = checkCounter - 50L;

            Iterator iterator = map.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (((TrackedViewInfo) entry.getValue()).lastSeenCounter < counter) {
                    // Views are collected here and removed after the loop, because removing
                    // through the map during entry iteration would invalidate the iterator.
                    pendingViews.add((View) entry.getKey());
                }
            }

            for (View view : (ArrayList<View>) pendingViews) {
                map.remove(view);
            }

            pendingViews.clear();
        }
    }

    /**
     * Forgets all views. removeMessages(0) also matches the runnable posted with postDelayed,
     * whose message carries what 0, so any pending check is dropped before isPosted is cleared.
     */
    public final void reset() {
        trackedViews.clear();
        handler.removeMessages(0);
        isPosted = false;
    }

    /**
     * Per-view thresholds and bookkeeping for one tracked view.
     */
    public static final class TrackedViewInfo {
        public int percent;
        public int minPercent;
        public long lastSeenCounter;
        /**
         * When set, this view must still have a parent for the tracked view to count as visible.
         * When null, that check is skipped.
         */
        public View anchorView;
        public Integer areaThreshold;
    }

    public static final class VisibilityChecker {
        /**
         * Reused across calls, so one checker must not be used from two threads at once.
         */
        public final Rect visibleRect = new Rect();

        /**
         * Returns false unless the view is VISIBLE and shown, has a non-empty global visible rect
         * and a positive size, and has an attached anchor if one is given. A positive
         * areaThreshold alone decides by visible pixel count. Otherwise the visible share must
         * reach percent and, when minPercent is positive, strictly exceed minPercent. For example,
         * a 100x200 view with 100x100 visible gives 10000 * 100 = 1,000,000, which passes percent
         * 50 (50 * 20000). It fails if minPercent is also 50, because equal is not more.
         */
        public final boolean isVisible(View outerView, View targetView, int percent, int minPercent, Integer areaThreshold) {
            boolean result = false;
            if (targetView != null && targetView.getVisibility() == View.VISIBLE
                    && (outerView == null || outerView.getParent() != null)
                    && targetView.isShown()) {
                Rect rect = this.visibleRect;
                if (!targetView.getGlobalVisibleRect(rect)) {
                    return false;
                }

                // Long arithmetic, so multiplying the area by 100 cannot overflow an int.
                long visibleArea = (long) rect.height() * rect.width();
                long viewArea = (long) targetView.getHeight() * targetView.getWidth();
                if (viewArea <= 0L) {
                    return false;
                }

                if (areaThreshold != null && areaThreshold.intValue() > 0) {
                    return visibleArea >= areaThreshold.intValue();
                }

                long percentVisible = visibleArea * 100L;
                if (minPercent > 0) {
                    if (percentVisible <= minPercent * viewArea) {
                        return false;
                    }
                    return percentVisible >= percent * viewArea;
                }

                if (percentVisible >= percent * viewArea) {
                    result = true;
                }
            }
            return result;
        }
    }

    public final class VisibilityCheckTask implements Runnable {
        public final ArrayList hiddenViews = new ArrayList();
        public final ArrayList visibleViews = new ArrayList();


        @Override
        public final void run() {
            ViewVisibilityTracker tracker = ViewVisibilityTracker.this;
            // Cleared first, so a trackView call during or after this run can post the next check.
            tracker.isPosted = false;

            Iterator iterator = tracker.trackedViews.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                View view = (View) entry.getKey();
                int percent = ((TrackedViewInfo) entry.getValue()).percent;
                int minPercent = ((TrackedViewInfo) entry.getValue()).minPercent;
                Integer areaThreshold = ((TrackedViewInfo) entry.getValue()).areaThreshold;
                View anchorView = ((TrackedViewInfo) entry.getValue()).anchorView;

                // A view passing its own thresholds is visible. A view is reported hidden only if
                // it also fails the percentage test without the area threshold. A view that passes
                // the percentage but not the area threshold is reported as neither.
                if (tracker.visibilityChecker.isVisible(anchorView, view, percent, minPercent, areaThreshold)) {
                    visibleViews.add(view);
                    continue;
                }

                if (!tracker.visibilityChecker.isVisible(anchorView, view, percent, minPercent, null)) {
                    hiddenViews.add(view);
                }
            }

            // Reports only when there is a listener and something to report. The listener must be
            // a MultiTargetCallback whose target is an ImpressionMonitor, or the casts throw
            // ClassCastException.
            if (tracker.visibilityListener != null && (!visibleViews.isEmpty() || !hiddenViews.isEmpty())) {
                ImpressionMonitor impressionTracker =
                        (ImpressionMonitor) ((MultiTargetCallback) tracker.visibilityListener).target;
                Map items = impressionTracker.trackedViews;
                Map visible = impressionTracker.visibleViews;
                Map hidden = impressionTracker.hiddenViews;

                for (View view : (ArrayList<View>) visibleViews) {
                    ImpressionTracker item = (ImpressionTracker) items.get(view);
                    // A view the monitor no longer tracks is removed from the monitor instead of
                    // being recorded.
                    if (item == null) {
                        impressionTracker.removeView(view);
                        continue;
                    }
                    VisibilityRecord record = (VisibilityRecord) visible.get(view);
                    // An existing record for the same item is kept, so a view seen again keeps its
                    // first record.
                    if (record != null && item.equals(record.item)) {
                        continue;
                    }
                    visible.put(view, new VisibilityRecord(item));
                }

                for (View view : (ArrayList<View>) hiddenViews) {
                    ImpressionTracker item = (ImpressionTracker) items.get(view);
                    if (item == null) {
                        impressionTracker.removeView(view);
                        continue;
                    }
                    VisibilityRecord record = (VisibilityRecord) hidden.get(view);
                    if (record != null && item.equals(record.item)) {
                        continue;
                    }
                    hidden.put(view, new VisibilityRecord(item));
                }

                // After these loops each view is in at most one of the two maps: hidden views
                // leave the visible map, and visible views leave the hidden map.
                for (View view : (ArrayList<View>) hiddenViews) {
                    visible.remove(view);
                }
                for (View view : (ArrayList<View>) visibleViews) {
                    hidden.remove(view);
                }

                Handler reportHandler = impressionTracker.handler;
                // Posts the monitor's poller 250 ms later unless a what-0 message is already
                // queued. postDelayed's own message carries what 0, so an already pending poller
                // prevents a second one.
                if (!reportHandler.hasMessages(0)) {
                    reportHandler.postDelayed(impressionTracker.poller, 250L);
                }
            }

            // The lists are reused across runs and must be emptied before the next one.
            visibleViews.clear();
            hiddenViews.clear();
        }
    }

    public interface VisibilityListener {
    }
}
