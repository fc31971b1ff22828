/*
 * Decides whether a newly available AdItem should replace the item an AdCard shows, and whether an
 * item is held back as recently shown. Both checks read two weak-keyed maps: ads links an item to
 * a position tracker and the position recorded for it, and adOwners links it to an owning object.
 */
package com.opera.app.sports.ads;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import unnamed.AdConfig;
import unnamed.AppServices;
import unnamed.MultiTaskAdapter;
import unnamed.PositionTracker;
import unnamed.ServiceDispatcher;

public final class AdSequencer {
    @NonNull
    public final WeakHashMap<AdItem, Pair<WeakReference<PositionTracker>, Integer>> ads;
    @NonNull
    public final WeakHashMap<AdItem, WeakReference<Object>> adOwners;

    public AdSequencer() {
        this.ads = new WeakHashMap<>();
        this.adOwners = new WeakHashMap<>();
    }

    /**
     * Rules apply in order: an inactive card or disabled ads refuses; an empty or closed card
     * accepts; then come extra tag, policy priority (negative refuses, above current sortOrder
     * accepts), categoryKey matching the placement pid, and finally recorded position or sortOrder
     * then loader rank. Example: sortOrder 3 against 2 replaces; equal sortOrder with ranks 1 and
     * 4 gives -3 and keeps the current item.
     */
    public boolean shouldReplace(@NonNull AdConfig.Placement placement, @NonNull AdCard adCard,
            @NonNull AdItem adItem, AdProvider.AdPolicy placer) {
        if (!adCard.isActive() || !AppServices.getAdsFacade().isAdsEnabled()) {
            return false;
        }
        if (adCard.item == null || adCard.isClosed()) {
            return true;
        }
        // An item with an extra tag always wins over one without.
        boolean shouldAdItemShow = (adCard.item.extraTag == null) == (adItem.extraTag == null);
        if (!shouldAdItemShow) {
            return adItem.extraTag != null;
        }
        if (placer != null) {
            int priority = placer.getPriority(adItem);
            if (priority < 0) {
                return false;
            }
            if (priority > adCard.item.sortOrder) {
                return true;
            }
        }

        if (adCard.item.categoryKey.equals(placement.pid) && !adItem.categoryKey.equals(placement.pid)) {
            return false;
        }

        if (!adCard.item.categoryKey.equals(placement.pid) && adItem.categoryKey.equals(placement.pid)) {
            return true;
        }

        int cmp;
        if (ads.containsKey(adItem)) {
            Pair<WeakReference<PositionTracker>, Integer> pos1 = ads.get(adItem);
            Pair<WeakReference<PositionTracker>, Integer> pos2 = ads.get(adCard.item);
            if (pos1 == null || pos2 == null || pos1.first.get() == null || pos1.first.get() != pos2.first.get()) {
                cmp = adItem.sortOrder - adCard.item.sortOrder;
                if (cmp == 0) {
                    cmp = adItem.loader.rank - adCard.item.loader.rank;
                }
            } else {
                // With the same tracker, the item recorded at the smaller position wins.
                cmp = pos2.second - pos1.second;
            }
        } else if (!adOwners.containsKey(adItem) ||
                adOwners.get(adItem) == null ||
                adOwners.get(adCard.item) == null ||
                adOwners.get(adItem).get() == null ||
                adOwners.get(adItem).get() != adOwners.get(adCard.item).get()) {
            cmp = adItem.sortOrder - adCard.item.sortOrder;
            if (cmp == 0) {
                cmp = adItem.loader.rank - adCard.item.loader.rank;
            }
        } else {
            // Items with the same live owner do not replace each other.
            cmp = -1;
        }
        return cmp > 0;
    }

    public void clearCaches() {
        this.ads.values().removeIf(new MultiTaskAdapter(23));
        this.adOwners.values().removeIf(new ServiceDispatcher(21));
    }

    /**
     * Returns true to hold the item back: its categoryKey differs from the pid, or its live
     * tracker's current position is still at least 0 and below the nonzero recorded one (recorded
     * 5, current 3 gives true); otherwise false unless the policy priority is below sortOrder.
     */
    public boolean isRecentlyShown(@NonNull AdConfig.Placement placement, @NonNull final AdItem adItem, AdProvider.AdPolicy adPolicy) {
        if (!adItem.categoryKey.equals(placement.pid)) {
            return true;
        }
        Pair<WeakReference<PositionTracker>, Integer> position = ads.get(adItem);
        if (position != null) {
            PositionTracker tracker = position.first.get();
            if (tracker != null && position.second != 0) {
                int current = tracker.currentPosition();
                if (current >= 0 && current < position.second) {
                    return true;
                }
            }
        }
        if (adPolicy == null || adPolicy.getPriority(adItem) >= adItem.sortOrder) {
            return false;
        }
        return true;
    }
}
