// Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.RemoteMessage (firebase-messaging does not
// resolve to a consistent set here). Holds the message extras a run delivers: the sender under "from", the rest as data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    /** The payload's key/value pairs, without the sender and the "google." / "gcm." transport keys. */
    public Map<String, String> getData() {
        if (data == null) {
            Map<String, String> map = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (!(value instanceof String) || key.equals("from") || key.equals("message_type")
                        || key.equals("collapse_key") || key.startsWith("google.") || key.startsWith("gcm.")) {
                    continue;
                }
                map.put(key, (String) value);
            }
            data = Collections.unmodifiableMap(map);
        }
        return data;
    }
}
