/*
 * Decides when views on screen count as impressions and stops their trackers. Each view is
 * registered with its ImpressionTracker and handed to a ViewVisibilityTracker, whose listener is
 * bound to this monitor. On the main thread, the poller checks how long each visible view has been
 * shown. It stops the trackers of both counted and hidden views, then drops views that were queued
 * through track(). The poller re-posts itself every 250 ms while any visible or hidden view
 * remains.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public final class ImpressionMonitor {

    /**
     * Keys are held weakly, so a garbage-collected view drops out without a call to removeView;
     * the two record maps below work the same way.
     */
    public final Map<View, ImpressionTracker> trackedViews = new WeakHashMap<>();

    /**
     * Each record holds the uptime when visibility began; the poller compares it with the
     * tracker's minimum viewing time.
     */
    public final Map<View, VisibilityRecord> visibleViews = new WeakHashMap<>();

    /**
     * On each poll, the trackers of these views are stopped without any timing check.
     */
    public final Map<View, VisibilityRecord> hiddenViews = new WeakHashMap<>();

    public final ViewVisibilityTracker.VisibilityChecker visibilityChecker = new ViewVisibilityTracker.VisibilityChecker();

    public final ViewVisibilityTracker visibilityTracker;

    /**
     * Bound to the main looper, so every poll runs on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final ImpressionPoller poller = new ImpressionPoller();

    public final class ImpressionPoller implements Runnable {

        /**
         * Views queued by track() are removed only after both map loops end, so a removal never
         * changes a map while it is being iterated.
         */
        public final ArrayList<View> removedViews = new ArrayList<>();

        /**
         * Filled by both loops and emptied at the end of every run.
         */
        public final ArrayList<ImpressionTracker> readyTrackers = new ArrayList<>();

        @Override
        public final void run() {
            for (Map.Entry<View, VisibilityRecord> entry : ImpressionMonitor.this.visibleViews.entrySet()) {
                View key = entry.getKey();
                VisibilityRecord value = entry.getValue();
                long startTime = value.startTime;
                ImpressionTracker tracker = (ImpressionTracker) value.item;
                // For example, a startTime of 5000 with a 1000 ms minimum counts the view once
                // uptime reaches 6000; earlier polls skip it.
                int minTimeViewed = tracker.getImpressionMinTimeViewed();
                // Views that stayed visible long enough count as an impression
                if (SystemClock.uptimeMillis() - startTime >= minTimeViewed) {
                    tracker.trackView(key);
                    tracker.onImpressionStart();
                    this.readyTrackers.add(tracker);
                }
            }
            // Hidden views get no timing check; their trackers are only stopped.
            for (Map.Entry<View, VisibilityRecord> entry : ImpressionMonitor.this.hiddenViews.entrySet()) {
                ImpressionTracker hiddenTracker = (ImpressionTracker) entry.getValue().item;
                this.readyTrackers.add(hiddenTracker);
            }
            Iterator<ImpressionTracker> it = this.readyTrackers.iterator();
            while (it.hasNext()) {
                it.next().stopTracking();
            }
            Iterator<View> it2 = this.removedViews.iterator();
            while (it2.hasNext()) {
                ImpressionMonitor.this.removeView(it2.next());
            }
            this.removedViews.clear();
            this.readyTrackers.clear();
            // A Runnable posted with postDelayed carries what 0, so the hasMessages(0) check keeps
            // a second poll from being queued while one is pending.
            if (!ImpressionMonitor.this.visibleViews.isEmpty() || !ImpressionMonitor.this.hiddenViews.isEmpty()) {
                ImpressionMonitor owner = ImpressionMonitor.this;
                if (!owner.handler.hasMessages(0)) {
                    owner.handler.postDelayed(owner.poller, 250L);
                }
            }
        }
    }

    /**
     * The view's impression is counted: it leaves the tracker at the end of the current (or next)
     * poll, so a tracker may call this while the poll walks the views.
     */
    public final void track(View view) {
        this.poller.removedViews.add(view);
    }

    /**
     * Removes the view from all three maps and from the visibility tracker's own set, so neither
     * the poller nor the tracker sees it again.
     */
    public final void removeView(View view) {
        this.trackedViews.remove(view);
        this.visibleViews.remove(view);
        this.hiddenViews.remove(view);
        this.visibilityTracker.trackedViews.remove(view);
    }

    /**
     * Registering the same tracker again does nothing. A different tracker replaces the old
     * registration. A tracker whose isImpressionEnabled() returns true is not registered, which
     * leaves the view untracked.
     */
    public final void trackImpression(View view, ImpressionTracker tracker) {
        if (this.trackedViews.get(view) == tracker) {
            return;
        }
        removeView(view);
        if (tracker.isImpressionEnabled()) {
            return;
        }
        this.trackedViews.put(view, tracker);
        // Without a positive invisibility limit, the minimum viewed percentage is passed for both
        // thresholds; for example, 50 viewed gives 50 and 50.
        if (tracker.getImpressionMaxPercentageInvisible() > 0) {
            int minPercentageViewed = tracker.getImpressionMinPercentageViewed();
            int maxPercentageInvisible = tracker.getImpressionMaxPercentageInvisible();
            Integer minVisiblePx = tracker.getImpressionMinVisiblePx();
            this.visibilityTracker.trackView(view, view, minPercentageViewed, maxPercentageInvisible, minVisiblePx);
        } else {
            int minPercentageViewed = tracker.getImpressionMinPercentageViewed();
            Integer minVisiblePx = tracker.getImpressionMinVisiblePx();
            this.visibilityTracker.trackView(view, view, minPercentageViewed, minPercentageViewed, minVisiblePx);
        }
    }

    /**
     * Empties all maps, cancels a pending poll, detaches the pre-draw listener and drops the
     * visibility listener.
     */
    public final void clear() {
        this.trackedViews.clear();
        this.visibleViews.clear();
        this.hiddenViews.clear();
        ViewVisibilityTracker tracker = this.visibilityTracker;
        tracker.reset();
        this.handler.removeMessages(0);
        tracker.reset();
        ViewTreeObserver observer = (ViewTreeObserver) tracker.observerRef.get();
        // A ViewTreeObserver that is no longer alive cannot take listener changes, hence the
        // isAlive check.
        if (observer != null && observer.isAlive()) {
            observer.removeOnPreDrawListener(tracker.observerCallback);
        }
        tracker.observerRef.clear();
        tracker.visibilityListener = null;
    }

    public ImpressionMonitor(Context context) {
        this.visibilityTracker = new ViewVisibilityTracker(context);
        this.visibilityTracker.visibilityListener = new MultiTargetCallback(this, 14);
    }
}
