/*
 * Keeps cached ad items in lists grouped under a key made of placement, ad type and ad unit id,
 * and removes them by predicate. Each removed item is finished, and a key whose list becomes empty
 * is deleted, so a removal pass leaves no key mapped to an empty list. Walks over keys and lists
 * use copies, which lets callbacks change the map while the walk is in progress.
 */
package com.opera.app.sports.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import unnamed.AdPlacement;
import unnamed.AdType;
import java.util.function.Consumer;
import java.util.function.Predicate;

public final class AdRegistry {
   public boolean paused;
   /**
    * A raw map from AdPlacementKey to a List of AdItem; the code that reads it casts keys and
    * values to these types.
    */
   @NonNull
   public final HashMap cachedAds = new HashMap();
   @NonNull
   public final AdSequencer sequencer;

   public AdRegistry(@NonNull AdSequencer sequencer) {
      this.sequencer = sequencer;
   }

   /** Drops the finished items from the registry. */
   @NonNull
   public final Runnable refreshTask = () -> removeMatching(item -> ((AdItem) item).finished);

   /** Runs the action on each item held, walking copies so the action may change the registry. */
   public final void forEachSlot(@NonNull Consumer<AdItem> action) {
      for (Object items : new ArrayList(this.cachedAds.values())) {
         for (Object item : new ArrayList((List) items)) {
            action.accept((AdItem) item);
         }
      }
   }

   public static boolean canShowIn(Activity activity, @NonNull AdItem item) {
      // An item with no host activity fits in any activity. Otherwise it must be hosted by this
      // exact activity instance, and a null activity never matches.
      return !item.hasActivity() || activity != null && item.getHostActivity() == activity;
   }

   public final void removeMatching(@NonNull Predicate predicate) {
      // Iterates over a snapshot of the keys, because removeMatchingForKey may delete keys from
      // the map during the loop.
      Iterator iterator = (new ArrayList(this.cachedAds.keySet())).iterator();

      while(iterator.hasNext()) {
         AdPlacementKey key = (AdPlacementKey)iterator.next();
         this.removeMatchingForKey(key, predicate);
      }

   }

   public final void removeMatchingForKey(@NonNull AdPlacementKey key, @NonNull Predicate<AdItem> predicate) {
      HashMap map = this.cachedAds;
      List items = (List)map.get(key);
      if (items != null) {
         Iterator iterator = items.iterator();

         while(iterator.hasNext()) {
            AdItem item = (AdItem)iterator.next();
            if (predicate.test(item)) {
               // The item is removed through the iterator before finish is called, so it is
               // already out of the list when finish runs.
               iterator.remove();
               item.finish();
            }
         }

         if (items.isEmpty()) {
            map.remove(key);
         }

      }
   }

   public static final class AdPlacementKey {
      @NonNull
      public final String adUnitId;
      /**
       * Caches the hash code, with 0 meaning not yet computed; a key whose real hash is 0
       * therefore recomputes it on every call.
       */
      public int hash;
      @NonNull
      public final AdPlacement placement;
      @NonNull
      public final AdType type;

      public AdPlacementKey(@NonNull AdItem item) {
         // The item's loader becomes the placement and its scene becomes the adUnitId.
         this(item.loader, item.adType, item.scene);
      }

      public AdPlacementKey(@NonNull AdPlacement placement, @NonNull AdType type, @NonNull String adUnitId) {
         this.placement = placement;
         this.type = type;
         this.adUnitId = adUnitId;
      }

      @Override
      public final boolean equals(Object other) {
         boolean equal = true;
         if (this == other) {
            return true;
         } else if (other != null && AdPlacementKey.class == other.getClass()) {
            AdPlacementKey key = (AdPlacementKey)other;
            // Two keys are equal only when they hold the same placement and type references and
            // equal ad unit id strings.
            return this.placement != key.placement || this.type != key.type || !this.adUnitId.equals(key.adUnitId) ? false : equal;
         } else {
            return false;
         }
      }

      @Override
      public final int hashCode() {
         if (this.hash == 0) {
            int computed = Objects.hash(this.placement, this.type, this.adUnitId);
            this.hash = computed;
            return computed;
         } else {
            return this.hash;
         }
      }
   }
}
