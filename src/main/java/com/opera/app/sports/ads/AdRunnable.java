/*
 * Wraps an ad slot's loadNext call in a Runnable, so it can be posted or scheduled.
 */
package com.opera.app.sports.ads;

public final class AdRunnable implements Runnable {
   public final AdScrollManager.AdSlot slot;

   public AdRunnable(AdScrollManager.AdSlot slot) {
      this.slot = slot;
   }

   @Override
   public final void run() {
      this.slot.loadNext();
   }
}
