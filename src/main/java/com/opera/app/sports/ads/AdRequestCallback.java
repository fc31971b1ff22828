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
        if (slot == null) {
            return;
        }
        // A null preloaded card still schedules a fill when the placement is eligible.
        slot.scheduleFill(preloaded);
    }

    @Override
    public final boolean accepts(@NonNull AdItem memoryCardCache) {
        AdItem memoryCardCache2 = memoryCardCache;
        AdScrollManager.AdSlot slot = this.slot.getSlot();
        if (slot == null) {
            return false;
        }
        AdCard memoryCardCache3 = preloaded;
        // A preloaded card takes priority, and the candidate queue is left untouched.
        if (memoryCardCache3 != null) {
            return slot.tryReplace(memoryCardCache2, memoryCardCache3, null);
        }
        // The polled candidate leaves the queue even when the swap is refused, so it is not tried
        // again here.
        memoryCardCache3 = (AdCard) slot.candidates.pollFirst();
        if (memoryCardCache3 == null) {
            return false;
        }
        return slot.tryReplace(memoryCardCache2, memoryCardCache3, null);

    }
}
