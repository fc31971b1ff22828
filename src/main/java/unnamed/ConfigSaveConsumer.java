/*
 * Handles a received pid config for one placement entry, whose key is an AdPlacementCache and
 * whose value is a list of waiting Callback objects. When a config arrived and the placement key
 * is enabled, the config is stored in the shared AdsConfigCache. If raw data was also given, the
 * placement is marked pending and the data and timestamp are written to preferences. Every waiting
 * callback is then given either the received config or, if none arrived, the one already cached.
 */
package unnamed;

import com.opera.app.sports.ads.AdsConfigManager;
import com.opera.app.sports.ads.ConfigResponseCallback;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;

public final class ConfigSaveConsumer implements Consumer {
  public final ConfigResponseCallback owner;
  public final String data;
  public final Map.Entry pair;
  public final long timestamp;

  public ConfigSaveConsumer(long timestamp,
      ConfigResponseCallback owner, String data,
      Map.Entry pair) {
    this.owner = owner;
    this.data = data;
    this.pair = pair;
    this.timestamp = timestamp;
  }

  @Override
  public final void accept(Object obj) {
    AdsConfigManager.AdsConfigCache.PidConfigCache pidConfigCache = (AdsConfigManager.AdsConfigCache.PidConfigCache) obj;
    this.owner.getClass();
    Map.Entry entry = this.pair;
    AdsConfigManager.AdPlacementCache adPlacementCache = (AdsConfigManager.AdPlacementCache) entry.getKey();
    List list = (List) entry.getValue();
    AdLoadOptions adLoadOptions = adPlacementCache.first;
    AdLoadCallbacks adLoadCallbacks = pidConfigCache.first;
    Object adInstance = pidConfigCache.second;
    if (adLoadCallbacks != null) {
      AdsConfigManager adsConfigManager = AppServices.ads().adsManager;
      ExecutorService executor = AdsConfigManager.executor;
      adsConfigManager.getClass();
    }
    AdsConfigManager.AdsConfigCache adsConfigCache = this.owner.owner;
    // A received config for a disabled placement is not cached, but it is still passed to the
    // waiting callbacks below.
    if (adLoadCallbacks != null && AdsConfigManager.AdsConfigCache.isEnabled(adPlacementCache.first.placementKey)) {
      adsConfigCache.pidConfigCache.put(adPlacementCache, adLoadCallbacks);
      if (this.data != null) {
        adsConfigCache.pending.add(adPlacementCache);
        String str = adLoadOptions.placementKey;
        int i = AdsConfigManager.ConfigMigration.TOKEN;
        // Both preference keys are built from the same placement key, so the data and timestamp of
        // one placement are stored side by side. A null data string skips this write and leaves
        // any earlier stored pair untouched.
        AdsConfigManager.getPreferences().edit().putString("pid_config_data:" + str, this.data).putLong("pid_config_ts:" + str, this.timestamp).apply();
      }
    }
    if (adLoadCallbacks == null) {
      adLoadCallbacks = adsConfigCache.getPidConfig(adPlacementCache);
    }
    Iterator iterator = list.iterator();
    while (iterator.hasNext()) {
      ((Callback) iterator.next()).onResult(adLoadCallbacks);
    }
  }
}
