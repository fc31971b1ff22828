/*
 * Acts as a Supplier that turns a raw ad response string into a per-placement config entry. The
 * placement comes from the load options in the map entry's key, and the timestamp is passed
 * through to the callbacks. An empty or null response gives the shared empty entry. Otherwise the
 * callbacks are always built from the raw text, and "ic"/"cc" ping lists are attached only when
 * the JSON parses, reports "ok" and contains at least one of those lists.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.opera.app.sports.ads.AdsConfigManager;

public final class AdResponseParser implements java.util.function.Supplier<Object> {

    public final Map.Entry entry;
    public final String json;
    public final long timestamp;

    public AdResponseParser(long timestamp, String json, Map.Entry entry) {
        this.json = json;
        this.entry = entry;
        this.timestamp = timestamp;
    }

    @Override
    public final Object get() {
        // The key must be an AdsConfigManager.AdPlacementCache; a key of any other type fails this
        // cast with ClassCastException.
        AdLoadOptions options = ((AdsConfigManager.AdPlacementCache) this.entry.getKey()).first;
        AdsConfigManager.AdsConfigCache.PidConfigCache parse;
        if (TextUtils.isEmpty(this.json)) {
            parse = AdsConfigManager.AdsConfigCache.emptyPidEntry;
        } else {
            AdLoadCallbacks callbacks = AdLoadCallbacks.create(this.json, options.placement, null, this.timestamp);
            PingLists pingLists = null;
            try {
                JSONObject object = new JSONObject(this.json);
                if ("ok".equals(object.get("ret"))) {
                    JSONObject data = object.getJSONObject("dat");
                    // getString throws JSONException when a key is missing, so a response without
                    // accessID, or a discharge without an id, ends with no ping lists.
                    data.getString("accessID");
                    JSONObject discharge = data.optJSONObject("discharge");
                    if (discharge != null) {
                        discharge.getString("id");
                        ArrayList icList = PingLists.parseList("ic", discharge);
                        ArrayList ccList = PingLists.parseList("cc", discharge);
                        // One list being present is enough; the other list may be null.
                        if (icList != null || ccList != null) {
                            discharge.optInt("iPingDelay");
                            discharge.optInt("cPingDelay");
                            int pingType = object.optInt("pingType", 1);
                            pingLists = new PingLists(icList, ccList);
                        }
                    }
                }
            } catch (JSONException | IllegalArgumentException e) {
                // a malformed response leaves the ping lists unset
            }
            parse = new AdsConfigManager.AdsConfigCache.PidConfigCache(callbacks, pingLists);
        }
        return parse;
    }
}
