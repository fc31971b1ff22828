/*
 * Keeps the scroll manager's slots in step with ad lifecycle events. Loads and impressions that
 * leave a card filled drop the card's slot entries. Expiries and clicks on cards that still need
 * an ad send them back to be enqueued or loaded.
 */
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
    public static boolean needsLoad(@NonNull AdCard card) {
        return card.settings == null
                && (card.isEmpty() || card.placement.isEligibleForAd())
                && card.isLoadable();
    }

    @Override
    public final void onAdLoaded(@NonNull AdCard card) {
        manager.slots.values().removeIf(new CardSlotTask(card, 3));
    }

    @Override
    public final void onAdExpired(@NonNull AdCard card) {
        if (card.needsFill() || needsLoad(card)) {
            manager.enqueue(card);
        }
    }

    @Override
    public final void onAdClosed(@NonNull AdCard card) {

    }

    @Override
    public final void onAdClicked(@NonNull AdCard card) {
        if (card.isStale() || needsLoad(card)) {
            manager.loadIfNeeded(card);
        }
    }

    @Override
    public void onAdImpression(@NonNull AdCard card) {
        // Becomes true only when the synchronous load just filled a card that needed one.
        boolean expired = false;
        if (card.needsFill()) {
            manager.loadIfNeeded(card);
            expired = !card.needsFill();
        }
        super.onAdImpression(card);

        // Slot entries are dropped when the load filled the card or the card no longer needs a
        // load. Otherwise they stay, so later events can try the card again.
        if (expired || !needsLoad(card)) {
            manager.slots.values().removeIf(new CardSlotTask(card, 3));
        }
    }
}
