/*
 * Runs one cache action for a key. Action 1 stores a country code in preferences when it differs
 * from the saved one. Any other action merges the cached entry under the given key into the entry
 * under the current key. When that merge cannot run, it records the key as stashed.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;


import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushCacheTask implements Runnable {
	public final int action;
	public final String key;

	public PushCacheTask(String str, int i) {
		this.action = i;
		this.key = str;
	}

	public final void run() {
		int i = this.action;
		String str = this.key;
		switch (i) {
			// kind 0: the library dispatcher's own cached-event upload (CompositeCallback/AdTrackingUtils); the library code stays out
			case 1:
				List list = AdCacheUtils.trustedDomains;
				String savedCountryCode = AdCacheUtils.loadString(null, "geoCountryCode");
				// The code is saved when nothing is stored yet or the value has changed. An equal
				// value leaves preferences untouched.
				if (TextUtils.isEmpty(savedCountryCode) || !TextUtils.equals(str, savedCountryCode)) {
					AdCacheUtils.saveString("geoCountryCode", str);
					return;
				}
				return;
			default:
				// An invalid key, or a key with no stored JSON, ends the task with no change.
				if (OfflineCache.isValidKey(str)) {
					if (TextUtils.isEmpty(AppServices.getSharedPreferences(4).getString(str, null))) {
						return;
					}
					String currentKey = OfflineCache.CacheKeyStore.currentKey();
					// The merge is tried only if the current key is valid and has stored JSON.
					// Otherwise the task goes on to the stash step.
					if (OfflineCache.isValidKey(currentKey) && !TextUtils.isEmpty(AppServices.getSharedPreferences(4).getString(currentKey, null))) {
						// A key that is already the current key needs no merge.
						if (str.equals(currentKey)) {
							return;
						}
						String keyJson = AppServices.getSharedPreferences(4).getString(str, null);
						String currentJson = AppServices.getSharedPreferences(4).getString(currentKey, null);
						try {
							OfflineCache.EntryParser entryParser = OfflineCache.CacheEntry.PARSER;
							OfflineCache.CacheEntry keyEntry = (OfflineCache.CacheEntry) entryParser.parse(new JSONObject(keyJson));
							OfflineCache.CacheEntry currentEntry = (OfflineCache.CacheEntry) entryParser.parse(new JSONObject(currentJson));
							// Entries merge only when both id and type match. A mismatch or a
							// JSONException falls through to stashing the key.
							if (keyEntry.id.equals(currentEntry.id) && keyEntry.type.equals(currentEntry.type)) {
								OfflineCache.EntryList currentItems = currentEntry.items;
								OfflineCache.EntryList keyItems = keyEntry.items;
								// The incoming items are removed before being appended, so items
								// already present are not doubled.
								currentItems.removeEntries(Collections.unmodifiableList(keyItems.entries));
								List keyEntries = Collections.unmodifiableList(keyItems.entries);
								currentItems.entries.addAll(keyEntries);
								currentItems.compact();
								String json = entryParser.toJson(currentEntry).toString();
								// The merged JSON is written only if it is under 4000 UTF-8 bytes.
								// A larger result drops the merge and returns without stashing.
								if (TextUtils.isEmpty(json) || json.getBytes(StandardCharsets.UTF_8).length < 4000) {
									SharedPreferences.Editor edit = AppServices.getSharedPreferences(4).edit();
									edit.putString(currentKey, json).putInt(currentKey + "_retry_cnt", 0);
									edit.remove(currentKey + "_retry_cnt");
									// The key store update goes into the same editor, so it is
									// applied together with the merged entry.
									OfflineCache.CacheKeyStore.store(edit, str);
									edit.apply();
									return;
								}
								return;
							}
						} catch (JSONException unused) {
						}
					}
					// Stashing clears the key's retry count and records the key under "stash".
					SharedPreferences.Editor edit = AppServices.getSharedPreferences(4).edit();
					edit.remove(str + "_retry_cnt");
					edit.putString("stash", str);
					edit.apply();
					return;
				}
				return;
		}
	}
}
