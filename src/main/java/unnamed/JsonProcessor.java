package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * Walks a JSON response from the ad server before it is parsed, writing its keys to the debug log.
 */
public final class JsonProcessor {
    public final void process(@NonNull JSONObject json) {
        if (Log.isLoggable("AdConfig", Log.DEBUG)) {
            Log.d("AdConfig", "config keys: " + json.names());
        }
    }
}
