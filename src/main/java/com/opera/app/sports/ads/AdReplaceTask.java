/*
 * Swaps a shown ad card in a scroll manager's list for a presenter built from a newly loaded ad
 * item. If the old card is no longer listed, or no presenter can be built, the new item is
 * enqueued instead. Otherwise the presenter takes over the old card's view type, list index and
 * pending entry. Both callbacks are then told of the replacement, and the old card is released
 * before the slot schedules the presenter to fill.
 */
package com.opera.app.sports.ads;

import java.util.ArrayList;
import java.util.Set;

import unnamed.AbstractAdLoader;
import unnamed.AdConfigHolder;

public final class AdReplaceTask implements Runnable {
   public final AdItem ad;
   public final AdScrollManager.LoadCallback callback;
   public final AdCard oldAd;
   public final AdScrollManager.AdSlot request;

   public AdReplaceTask(AdScrollManager.AdSlot request, AdItem ad, AdCard oldAd, AdScrollManager.LoadCallback callback) {
      this.request = request;
      this.ad = ad;
      this.oldAd = oldAd;
      this.callback = callback;
   }

   @Override
   public final void run() {
      AdScrollManager.AdSlot slot = this.request;
      AdScrollManager manager = slot.manager;
      AdItem item = this.ad;
      ArrayList items = manager.items;
      AdCard old = this.oldAd;
      int index = items.indexOf(old);
      // The old card left the list before this task ran, so the new item is put back in the queue
      // rather than dropped.
      if (index < 0) {
         item.enqueue();
      } else {
         AdEventListener.CompositeAdEventListener listener = manager.eventListeners;
         AdConfigHolder recycler = manager.recycler;
         AbstractAdLoader presenter = AdScrollManager.createAdPresenter(item, slot.placement, recycler, listener);
         if (presenter == null) {
            item.enqueue();
         } else {
            presenter.viewType = old.viewType;
            Set<AdCard> pending = slot.pending;
            pending.add(presenter);
            pending.remove(old);
            manager.items.set(index, presenter);
            AdScrollManager.LoadCallback managerCallback = manager.loadCallback;
            if (managerCallback != null) {
               managerCallback.onAdReplaced(old, presenter);
            }

            AdScrollManager.LoadCallback taskCallback = this.callback;
            if (taskCallback != null) {
               taskCallback.onAdReplaced(old, presenter);
            }

            // Release happens after both callbacks, so they still receive the old card before it
            // is released.
            old.release();
            slot.scheduleFill(presenter);
         }
      }

   }
}
