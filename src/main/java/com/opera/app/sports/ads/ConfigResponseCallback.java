/*
 * Handles a config provider response for one request key. The response is converted to JSON once,
 * and every entry waiting on that key is taken out of the cache's callbacksByKey map. Each entry
 * is then parsed on the config executor and saved on the main thread.
 */
package com.opera.app.sports.ads;

import com.opera.app.sports.ads.internal.data.AdsProviderResponse;

import java.util.Iterator;
import java.util.Map;

import unnamed.AdResponseParser;
import unnamed.Callback;
import unnamed.ConfigSaveConsumer;
import unnamed.MainThread;

public final class ConfigResponseCallback implements Callback {
   public final AdsConfigManager.AdsConfigCache owner;
   public final AdsConfigManager.AdsConfigCache.StringPairCache request;

   public ConfigResponseCallback(AdsConfigManager.AdsConfigCache owner, AdsConfigManager.AdsConfigCache.StringPairCache request) {
      this.owner = owner;
      this.request = request;
   }

   @Override
   public final void onResult(Object result) {
      AdsProviderResponse response = (AdsProviderResponse)result;
      String json;
      if (response != null) {
         // A null response still reaches the waiting entries, with null JSON.
         json = response.toJson();
      } else {
         json = null;
      }

      AdsConfigManager.AdsConfigCache cache = this.owner;
      // The map is removed before processing, so a second response for the same key finds nothing
      // left to handle.
      Map pending = (Map)cache.callbacksByKey.remove(this.request);
      if (pending != null && !pending.isEmpty()) {
         Iterator iterator = pending.entrySet().iterator();

         while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            AdResponseParser parser = new AdResponseParser(System.currentTimeMillis(), json, entry);
            ConfigSaveConsumer saver = new ConfigSaveConsumer(System.currentTimeMillis(), this, json, entry);
            // Parsing runs on the executor, and the saver then receives the parsed value on the
            // main thread.
            AdsConfigManager.executor.execute(() -> {
               Object parsed = parser.get();
               MainThread.post(() -> saver.accept(parsed));
            });
         }
      }

   }
}
