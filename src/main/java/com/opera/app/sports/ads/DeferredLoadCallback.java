/*
 * Runs after a slot's card was replaced. When the replacement policy found the new ad recently
 * shown, it asks the slot's provider for another ad asynchronously and names the presenter as the
 * card to replace, so a fresh ad can follow.
 */
package com.opera.app.sports.ads;

import unnamed.AbstractAdLoader;
import unnamed.AdLoadOptions;

public final class DeferredLoadCallback implements AdScrollManager.LoadCallback {

    public final AdScrollManager.SlotRequest slot;
    public final boolean reloadOnLoad;

    public DeferredLoadCallback(AdScrollManager.SlotRequest slot, boolean reloadOnLoad) {
        this.slot = slot;
        this.reloadOnLoad = reloadOnLoad;
    }

    @Override
    public final void onAdReplaced(AdCard card, AbstractAdLoader presenter) {
        if (reloadOnLoad) {
            AdScrollManager.SlotRequest slotRequest = slot;
            AdScrollManager.AdSlot adSlot = slotRequest.getSlot();
            // Nothing is requested once the slot has been collected.
            if (adSlot != null) {
                AdProvider provider = adSlot.provider;
                AdProvider.AdPolicy policy = slotRequest.policy;
                AdRequestCallback adRequestCallback = new AdRequestCallback(slotRequest,
                        presenter);
                AdLoadOptions adLoadOptions = new AdLoadOptions(adSlot.placement);
                provider.bindAd(adRequestCallback, policy, adLoadOptions);
            }
        }
    }
}
