package com.opera.app.sports.ads;

import androidx.annotation.NonNull;

import unnamed.CardSlotTask;

public class AdEventHandler extends AdEventListener.ImpressionReportingListener {

    public final AdScrollManager manager;

    public AdEventHandler(@NonNull AdScrollManager manager) {
        this.manager = manager;
    }

    /**
     * All three must hold: no section slot holds the card, the card is empty or its placement is enabled, and
     * the card is loadable.
     */
    public static boolean needsLoad(@NonNull AdCard memoryCardCache) {
        return memoryCardCache.settings == null
                && (memoryCardCache.isEmpty() || memoryCardCache.placement.isEligibleForAd())
                && memoryCardCache.isLoadable();
    }

    @Override
    public final void onAdLoaded(@NonNull AdCard memoryCardCache) {
        manager.slots.values().removeIf(new CardSlotTask(memoryCardCache, 3));
    }

    @Override
    public final void onAdExpired(@NonNull AdCard memoryCardCache) {
        // An expired card is requeued only when it still needs a fill or a load.
        if (memoryCardCache.needsFill() || needsLoad(memoryCardCache)) {
            manager.enqueue(memoryCardCache);
        }
    }

    @Override
    public final void onAdClosed(@NonNull AdCard memoryCardCache) {

    }

    @Override
    public final void onAdClicked(@NonNull AdCard memoryCardCache) {
        if (memoryCardCache.isStale() || needsLoad(memoryCardCache)) {
            manager.loadIfNeeded(memoryCardCache);
        }
    }

    @Override
    public void onAdImpression(@NonNull AdCard memoryCardCache) {
        boolean expired = false;
        if (memoryCardCache.needsFill()) {
            manager.loadIfNeeded(memoryCardCache);
            // True when the load just above filled the card at once, so the slots must be told
            // about it.
            expired = !memoryCardCache.needsFill();
        }
        // Impression reporting runs after the reload attempt, never before it.
        super.onAdImpression(memoryCardCache);

        // Slots are told when the card was just filled or needs no load.
        if (expired || !needsLoad(memoryCardCache)) {
            manager.slots.values().removeIf(new CardSlotTask(memoryCardCache, 3));
        }
    }
}
