/*
 * Defines the callbacks an ad card reports over its life, with three implementations. A composite
 * forwards each event to a collection of listeners in iteration order. A no-op base does nothing.
 * An impression listener built on that base reports a pending card's impression on the event bus
 * and marks the card visible.
 */
package com.opera.app.sports.ads;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import unnamed.AdImpressionEvent;
import unnamed.AdShownEvent;
import unnamed.EventBus;

public interface AdEventListener {
   void onAdClicked(@NonNull AdCard card);

   void onAdClosed(@NonNull AdCard card);

   void onAdExpired(@NonNull AdCard card);

   void onAdImpression(@NonNull AdCard card);

   void onAdLoaded(@NonNull AdCard card);

   public static final class CompositeAdEventListener implements AdEventListener {
      @NonNull
      public final Collection<AdEventListener> listeners;

      /**
       * The list is stored as passed, not copied, so changes the caller makes to it later are seen
       * by the next event.
       */
      public CompositeAdEventListener(@NonNull ArrayList listeners) {
         this.listeners = listeners;
      }

      @Override
      public final void onAdLoaded(@NonNull AdCard card) {
         Iterator iterator = this.listeners.iterator();

         while(iterator.hasNext()) {
            ((AdEventListener)iterator.next()).onAdLoaded(card);
         }

      }

      @Override
      public final void onAdClicked(@NonNull AdCard card) {
         Iterator iterator = this.listeners.iterator();

         while(iterator.hasNext()) {
            ((AdEventListener)iterator.next()).onAdClicked(card);
         }

      }

      @Override
      public final void onAdImpression(@NonNull AdCard card) {
         Iterator iterator = this.listeners.iterator();

         while(iterator.hasNext()) {
            ((AdEventListener)iterator.next()).onAdImpression(card);
         }

      }

      @Override
      public final void onAdExpired(@NonNull AdCard card) {
         Iterator iterator = this.listeners.iterator();

         while(iterator.hasNext()) {
            ((AdEventListener)iterator.next()).onAdExpired(card);
         }

      }

      @Override
      public final void onAdClosed(@NonNull AdCard card) {
         Iterator iterator = this.listeners.iterator();

         while(iterator.hasNext()) {
            ((AdEventListener)iterator.next()).onAdClosed(card);
         }

      }
   }

   static class ImpressionReportingListener extends AdEventListener.NoOpAdEventListener {
      @Override
      public void onAdImpression(@NonNull AdCard card) {
         // Only a card whose impression is still pending is reported; for any other card this
         // callback does nothing.
         if (card.isImpressionPending()) {
            String placementId = card.placement.pid;
            EventBus.post(new AdShownEvent());
            card.viewState = AdCard.ViewState.Visible;

            // The facade's event listener reports it (AdsFacade.AdEventListener): to the server, the native cap and,
            // for an ad that knows its value, the revenue.
            AdItem item = card.item;
            // AdShownEvent is posted for every pending card, but AdImpressionEvent is posted only
            // when the card has an item.
            if (item != null) {
               EventBus.post(new AdImpressionEvent(item, placementId, true));
            }

         }
      }
   }

   /**
    * Provides empty defaults, so subclasses override only the events they handle.
    */
   static class NoOpAdEventListener implements AdEventListener {
      @Override
      public void onAdLoaded(@NonNull AdCard card) {
      }

      @Override
      public void onAdClicked(@NonNull AdCard card) {
      }

      @Override
      public void onAdImpression(@NonNull AdCard card) {
      }

      @Override
      public void onAdExpired(@NonNull AdCard card) {
      }

      @Override
      public void onAdClosed(@NonNull AdCard card) {
      }
   }
}
