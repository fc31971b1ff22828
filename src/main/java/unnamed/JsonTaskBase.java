/*
 * Base request that holds a JSON payload, a timestamp and its own copy of the given key set, so
 * later changes to the caller's set do not reach it.
 */
package unnamed;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class JsonTaskBase extends RequestBase {
   public final HashSet<String> keys;
   public final JSONObject payload;
   public final long timestampMillis;

   public JsonTaskBase(RequestConfig config, HashSet set, JSONObject payload, long time) {
      super(config);
      this.keys = new HashSet<>(set);
      this.payload = payload;
      this.timestampMillis = time;
   }
}
