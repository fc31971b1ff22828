/*
 * Pushes a native view hierarchy payload to the matching ad sessions and skips the work when the
 * payload has not changed. doInBackground compares the payload with the config's last one and
 * returns its JSON text only when the two differ, recording it as the new last payload.
 * onPostExecute then hands that text, or null, to onResult.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;

import org.json.JSONObject;

public final class ViewabilityUpdateTask extends JsonTaskBase {

    public ViewabilityUpdateTask(RequestConfig config, HashSet keys, JSONObject payload, long timestampMillis) {
        super(config, keys, payload, timestampMillis);
    }

    @Override
    public final void onResult(String json) {
        if (!TextUtils.isEmpty(json)) {
            SessionRegistry registry = SessionRegistry.instance;
            if (registry != null) {
                for (AdSession session : Collections.unmodifiableCollection(registry.sessions)) {
                    if (this.keys.contains(session.key)) {
                        StatePublisher publisher = session.statePublisher;
                        long lastUpdateTime = publisher.lastUpdateTime;
                        // Sessions updated after this task's timestamp are left alone. Example: a
                        // task time of 1000 against a lastUpdateTime of 1200 is skipped, while
                        // 1200 against 1000 updates.
                        if (this.timestampMillis >= lastUpdateTime) {
                            publisher.adState = StatePublisher.AdState.AD_STATE_VISIBLE;
                            DrawableUtil.invoke(publisher.getBridge(), "setNativeViewHierarchy", json);
                        }
                    }
                }
            }
        }

        // Runs whether or not any session was updated, including when the text is null or empty.
        super.onResult(json);
    }

    @Override
    public final Object doInBackground(Object... params) {
        RequestConfig config = (RequestConfig) this.target;
        String result;
        if (JsonUtils.isSame(this.payload, config.lastPayload)) {
            result = null;
        } else {
            config.lastPayload = this.payload;

            result = this.payload.toString();
        }

        return result;
    }

    @Override
    public final void onPostExecute(Object result) {
        this.onResult((String) result);
    }
}
