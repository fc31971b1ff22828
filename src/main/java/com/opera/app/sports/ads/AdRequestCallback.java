/*
 * Answers an asynchronous ad request for a slot. The returned ad goes first to the preloaded card
 * when one was given, and otherwise to the oldest card waiting in the slot's queue.
 */
package com.opera.app.sports.ads;

import androidx.annotation.NonNull;

import unnamed.AbstractAdLoader;

public final class AdRequestCallback implements AdProvider.AdCallback {
    public final AdScrollManager.SlotRequest slot;
    public final AdCard preloaded;

    public AdRequestCallback(AdScrollManager.SlotRequest slot, AbstractAdLoader presenter) {
        this.slot = slot;
        this.preloaded = presenter;
    }

    @Override
    public final void onError(String message) {
        AdScrollManager.AdSlot slot = this.slot.getSlot();
        // The slot is held weakly; once it has been collected, the answer is ignored.
        if (slot == null) {
            return;
        }
        slot.scheduleFill(preloaded);
    }

    @Override
    public final boolean accepts(@NonNull AdItem item) {
        AdItem replacement = item;
        AdScrollManager.AdSlot slot = this.slot.getSlot();
        if (slot == null) {
            return false;
        }
        AdCard card = preloaded;
        if (card != null) {
            return slot.tryReplace(replacement, card, null);
        }
        // The polled card leaves the queue even if the replacement is then refused.
        card = (AdCard) slot.candidates.pollFirst();
        if (card == null) {
            return false;
        }
        return slot.tryReplace(replacement, card, null);

    }
}
