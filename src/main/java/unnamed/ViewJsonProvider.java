/*
 * Contract for describing a view as JSON, plus an empty nested listener type.
 */
package unnamed;

import android.view.View;

import org.json.JSONObject;

public interface ViewJsonProvider {
    void collect(View view, JSONObject json, ViewInfoListener listener, boolean flag);

    JSONObject createJsonInfo(View view);

    public interface ViewInfoListener {
    }
}
