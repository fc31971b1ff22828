/*
 * Ad policies that decide whether an ad item may show and how it ranks. AdFilterChain combines an
 * optional predicate for canShow with a list of position providers for getPriority.
 * AdFilterWrapper forwards every call to an optional delegate and falls back to defaults when that
 * delegate is null. The chain always reports a timeout of 0, and the wrapper reports 0 when it has
 * no delegate.
 */
package com.opera.app.sports.ads;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import com.opera.app.sports.ads.AdProvider.AdPolicy;
import com.opera.app.sports.ads.AdProvider.PositionProvider;

import unnamed.ListenerList;

public class AdFilterChain implements AdPolicy {
   @NonNull
   public final ListenerList<PositionProvider> filters;
   public final Predicate<AdItem> predicate;

   public AdFilterChain(Predicate<AdItem> predicate) {
      // Starts from an empty provider list, so a new chain's filters list is empty and getPriority
      // returns the item's sort order.
      List providers = Collections.emptyList();
      this.filters = new ListenerList<>();
      this.predicate = predicate;

      for (PositionProvider provider : (List<PositionProvider>) providers) {
         this.filters.add(provider);
      }

   }

   @Override
   public final long getTimeout() {
      return 0L;
   }

   @Override
   public final int getPriority(@NonNull AdItem item) {
      int priority = item.sortOrder;
      ListenerList<PositionProvider> list = this.filters;
      if (list.getSize() == 0) {
         return priority;
      } else {
         ListenerList<PositionProvider>.ListenerIterator iterator = list.new ListenerIterator();

         // Keeps the lowest priority seen, and returns any negative value at once. For example,
         // sortOrder 5 with providers giving 3 then -1 returns -1, while providers giving 3 then 7
         // return 3.
         while(iterator.hasNext()) {
            int filterPriority = iterator.next().getPriority(item);
            if (filterPriority < 0) {
               return filterPriority;
            }

            priority = Math.min(priority, filterPriority);
         }

         return priority;
      }
   }

   @Override
   public final boolean canShow(@NonNull AdItem item) {
      Predicate<AdItem> test = this.predicate;
      boolean result;
      // With no predicate set, every item may show.
      if (test != null) {
         result = test.test(item);
      } else {
         result = true;
      }

      return result;
   }

   @Override
   public final void onShown(@NonNull AdItem item) {
   }

   public static class AdFilterWrapper implements AdPolicy {
      public final AdPolicy delegate;

      public AdFilterWrapper(AdPolicy delegate) {
         this.delegate = delegate;
      }

      @Override
      public final long getTimeout() {
         AdPolicy policy = this.delegate;
         long timeout;
         if (policy != null) {
            timeout = policy.getTimeout();
         } else {
            timeout = 0L;
         }

         return timeout;
      }

      @Override
      public final int getPriority(@NonNull AdItem item) {
         PositionProvider provider = this.delegate;
         int priority;
         if (provider != null) {
            priority = provider.getPriority(item);
         } else {
            // With no delegate, the item's own sort order is its priority.
            priority = item.sortOrder;
         }

         return priority;
      }

      @Override
      public boolean canShow(@NonNull AdItem item) {
         AdPolicy policy = this.delegate;
         boolean result;
         if (policy != null) {
            result = policy.canShow(item);
         } else {
            result = true;
         }

         return result;
      }

      @Override
      public void onShown(@NonNull AdItem item) {
         AdPolicy policy = this.delegate;
         if (policy != null) {
            policy.onShown(item);
         }

      }
   }
}
